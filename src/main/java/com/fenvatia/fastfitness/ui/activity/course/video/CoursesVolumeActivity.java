/*
 * Stores each change to two volumes in MusicPrefs at once and reports changes to the caller
 * through the activity result. The seek bars write their prefs and adjust live playback while
 * being dragged. Releasing the voice bar plays audioPath through a lazily created
 * ExoPlayerController. onResume notices a track chosen in CourseBackgroundMusicActivity by
 * comparing music names. The changed flag gathers all three kinds of change and becomes
 * RESULT_VOLUME_CHANGED only in onBackPressed. The voice player lives until onDestroy.
 */
package com.fenvatia.fastfitness.ui.activity.course.video;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.BindView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.logic.prefs.MusicPrefs;
import com.fenvatia.fastfitness.ui.activity.course.video.player.ExoPlayerController;
import com.fenvatia.fastfitness.ui.activity.course.video.player.MusicPlayerHelper;
import com.fenvatia.fastfitness.ui.base.BaseMVPActivity;
import com.fenvatia.fastfitness.ui.base.IBasePresenter;
import com.fenvatia.fastfitness.ui.view.MainTitleLayout;

/**
 * 训练声音设置：背景音乐音量、语音音量、背景音乐选择
 */
public class CoursesVolumeActivity extends BaseMVPActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    @BindView(R.id.id_title_layout)
    MainTitleLayout mMainTitleLayout;

    @BindView(R.id.id_back_volume_sb)   //背景音乐音量
    SeekBar mBackVolumeSb;

    @BindView(R.id.id_voice_volume_sb)  //语音音量
    SeekBar mVoiceVolumeSb;

    @BindView(R.id.id_bg_music_layout)  //背景音乐选择
    RelativeLayout mMusicLayout;

    @BindView(R.id.id_bg_music_name_tv)
    AppCompatTextView mMusicNameTv;

    /**
     * Extra key shared by start, which writes it, and onCreate, which reads it.
     */
    private static final String AUDIO_PATH_KEY = "audioPath";

    private String audioPath = null;     // 训练页当前的语音，用来试听语音音量
    /**
     * Created on the first release of the voice bar, reused afterwards and released in onDestroy.
     */
    private ExoPlayerController voicePlayer = null;
    /**
     * Last name shown; onResume compares the stored name against it.
     */
    private String musicName = null;
    private boolean changed = false;     // 音量或背景音乐有改动时返回 RESULT_VOLUME_CHANGED

    /**
     * Opened for a result: the caller resumes training only on RESULT_VOLUME_CHANGED.
     */
    public static void start(Activity activity, String audioPath, int requestCode) {
        Intent intent = new Intent(activity, CoursesVolumeActivity.class);
        intent.putExtra(AUDIO_PATH_KEY, audioPath);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null or empty when the caller passes none; the voice bar then only saves its value and
        // plays nothing.
        audioPath = getIntent().getStringExtra(AUDIO_PATH_KEY);
        initViews();
    }

    private void initViews() {
        mMainTitleLayout
                .setRightIconVisibility(View.GONE)
                .setRightTextVisibility(View.GONE)
                .setLeftTextVisibility(View.GONE)
                .setLeftIconVisibility(View.VISIBLE)
                .setTitleWithColor(R.string.courses_volume_title, Color.BLACK)
                .setBottomLineVisibility(View.VISIBLE)
                .setLeftIconResId(R.drawable.common_back_blue)
                .setOnClickListener(this);

        // Progress is divided by 100 before it reaches a player, so a stored 50 plays at volume
        // 0.5.
        mBackVolumeSb.setProgress(MusicPrefs.getBackVolume());
        mVoiceVolumeSb.setProgress(MusicPrefs.getVoiceVolume());
        mBackVolumeSb.setOnSeekBarChangeListener(this);
        mVoiceVolumeSb.setOnSeekBarChangeListener(this);

        mMusicLayout.setOnClickListener(this);
        // Read here, before the first onResume, so that onResume sees the same name and does not
        // count the opening as a change.
        musicName = MusicPrefs.getMusicName();
        mMusicNameTv.setText(musicName);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from the music list: a newly chosen track counts as a change.
        String name = MusicPrefs.getMusicName();
        // TextUtils.equals treats two nulls as equal, so a still-unset name is not counted as a
        // change.
        if (!TextUtils.equals(name, musicName)) {
            musicName = name;
            mMusicNameTv.setText(musicName);
            changed = true;
        }
    }

    @Override
    public IBasePresenter scheduleBackgroundCheck() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_courses_volume;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_bg_music_layout:
                CourseBackgroundMusicActivity.start(this);
                break;
            case R.id.id_left_iv:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // With no change, no result is set, so the caller receives the default RESULT_CANCELED.
        if (changed) {
            setResult(ExerciseVideoActivity.RESULT_VOLUME_CHANGED);
        }
        finish();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags count; changes made from code arrive with fromUser false and neither
        // save nor mark a change.
        if (!fromUser) return;
        changed = true;
        if (seekBar == mBackVolumeSb) {
            // The training page keeps its music playing while this page is open, so the new
            // volume is heard at once.
            MusicPrefs.setBackVolume(progress);
            // A progress of 75 sets the music to 0.75.
            MusicPlayerHelper.setVolume(progress / 100f);
        } else {
            MusicPrefs.setVoiceVolume(progress);
            // Until the first release of the voice bar there is no player, so dragging before then
            // only saves the value.
            if (voicePlayer != null) voicePlayer.applyVolume(progress / 100f);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    /**
     * Letting go of the voice bar plays the training page's current voice at the new volume.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Playback happens only for the voice bar and only when the training page passed a voice
        // path.
        if (seekBar != mVoiceVolumeSb || TextUtils.isEmpty(audioPath)) return;
        if (voicePlayer == null) {
            voicePlayer = new ExoPlayerController(this);
            // The volume comes from prefs, which onProgressChanged has already updated during the
            // drag.
            voicePlayer.setVolume(MusicPrefs.getVoiceVolume() / 100f)
                    .setUrls(audioPath)
                    .setLooping(false)
                    .setLoopCount(1)
                    .setPlayerView(new PlayerView(this))
                    .start(true);
        } else {
            // Later releases reload the same path so the sample starts again.
            voicePlayer.reload(false, audioPath);
        }
        // Called in both branches so that a new player and a reloaded one both start playing.
        voicePlayer.resume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set to null after release so nothing uses the released player.
        if (voicePlayer != null) {
            voicePlayer.release();
            voicePlayer = null;
        }
    }
}
