/*
 * Holds the settings for one playback step in a course as plain fields with getters and setters
 * and no logic. Values start at 0, false or null until set. The type parameter only fixes the
 * element type of the audio path list. As a Serializable type, an instance serializes only when
 * that list's elements can.
 */
package com.fenvatia.fastfitness.ui.activity.course.video.player;

import java.io.Serializable;
import java.util.List;

public class FenvatiaPlayerModel<T> implements Serializable, Cloneable {
    private int mPlayerId = 0;
    private boolean isAudio = false;
    private int mVideoActionCount = 0; // 运动视频次数
    private int bluetoothType = 0;
    private int stepType = 0;
    private int courseType = 0; //课程类型
    private int courseMinute = 0; //课程分钟数
    private int mVideoActionTotalCount = 0; // 本次运动最大次数
    private String mPlayerPath = null; // 视频路径
    /**
     * Kept apart from mPlayerPath; each has its own getter and setter and neither is derived from
     * the other.
     */
    private String mPlayerHttpPath = null; // 视频路径
    private String mAudioPlayerPath = null; // 音频路径
    private List<T> mAudioPlayerPathArrays = null;
    private boolean isNumberVoice = false;

    private String mCoursesImgUrl = null;
    private String mName = null;
    private boolean mIsRest = false; // 是否是休息状态语音

    public String getPlayerHttpPath() {
        return mPlayerHttpPath;
    }

    public void setPlayerHttpPath(String mPlayerHttpPath) {
        this.mPlayerHttpPath = mPlayerHttpPath;
    }

    public String getCoursesImgUrl() {
        return mCoursesImgUrl;
    }

    public void setCoursesImgUrl(String mCoursesImgUrl) {
        this.mCoursesImgUrl = mCoursesImgUrl;
    }

    public String getAudioPlayerPath() {
        return mAudioPlayerPath;
    }

    public void setAudioPlayerPath(String mAudioPlayerPath) {
        this.mAudioPlayerPath = mAudioPlayerPath;
    }

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    /**
     * Returns the stored list itself, not a copy, and null if it was never set.
     */
    public List<T> getAudioPlayerPathArrays() {
        return mAudioPlayerPathArrays;
    }

    /**
     * Keeps the caller's reference, so later edits to that list show through this model and
     * through every holder of the same list.
     */
    public void setAudioPlayerPathArrays(List<T> mAudioPlayerPathArrays) {
        this.mAudioPlayerPathArrays = mAudioPlayerPathArrays;
    }

    public boolean isNumberVoice() {
        return isNumberVoice;
    }

    public void setNumberVoice(boolean numberVoice) {
        isNumberVoice = numberVoice;
    }

    public int getPlayerId() {
        return mPlayerId;
    }

    public void setPlayerId(int mPlayerId) {
        this.mPlayerId = mPlayerId;
    }

    public boolean isAudio() {
        return isAudio;
    }

    public void setAudio(boolean audio) {
        isAudio = audio;
    }

    public int getVideoActionCount() {
        return mVideoActionCount;
    }

    public void setVideoActionCount(int mVideoActionCount) {
        this.mVideoActionCount = mVideoActionCount;
    }

    public int getVideoActionTotalCount() {
        return mVideoActionTotalCount;
    }

    public void setVideoActionTotalCount(int mVideoActionTotalCount) {
        this.mVideoActionTotalCount = mVideoActionTotalCount;
    }

    public String getPlayerPath() {
        return mPlayerPath;
    }

    public void setPlayerPath(String mPlayerPath) {
        this.mPlayerPath = mPlayerPath;
    }

    public int getStepType() {
        return stepType;
    }

    public void setStepType(int stepType) {
        this.stepType = stepType;
    }

    public int getCourseType() {
        return courseType;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public int getCourseMinute() {
        return courseMinute;
    }

    public void setCourseMinute(int courseMinute) {
        this.courseMinute = courseMinute;
    }

    public boolean isIsRest() {
        return mIsRest;
    }

    public void setIsRest(boolean mIsRest) {
        this.mIsRest = mIsRest;
    }
}
