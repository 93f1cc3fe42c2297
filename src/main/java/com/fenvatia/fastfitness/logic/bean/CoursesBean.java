/*
 * Holds the course catalogue that fastjson parses from JSON. A top-level "discover" array becomes
 * a list of CourseInfoSteps modules, and each module holds its own id, its name and a
 * "courseVoList" array of CourseInfo entries. Each annotation maps one JSON key to one private
 * field. The getters and setters store and return references directly with no checks, so a list
 * handed out can be changed by the caller. The only logic is CourseInfo.getShowDescription, which
 * turns the duration string and difficulty into one display line.
 */
package com.fenvatia.fastfitness.logic.bean;

import android.content.Context;

import com.alibaba.fastjson.annotation.JSONField;
import com.fenvatia.fastfitness.R;

import java.io.Serializable;
import java.util.List;

/**
 * 课程总体化实体
 */
public class CoursesBean implements Serializable, Cloneable {

    /**
     * Stays null until it is set or the JSON carries a "discover" array, so callers must check for
     * null before iterating.
     */
    @JSONField(name = "discover")
    private List<CourseInfoSteps> mCourseInfoStepsList = null;

    /**
     * Returns the stored list itself rather than a copy, so changes the caller makes to it show up
     * in this bean.
     */
    public List<CourseInfoSteps> getCourseInfoStepsList() {
        return mCourseInfoStepsList;
    }

    public void setCourseInfoStepsList(List<CourseInfoSteps> mCourseInfoStepsList) {
        this.mCourseInfoStepsList = mCourseInfoStepsList;
    }

    /**
     * 课程模块实体
     */
    public class CourseInfoSteps implements Serializable, Cloneable {

        /**
         * 课程模块id
         */
        @JSONField(name = "id")
        private int mId = 0;

        /**
         * 课程模块名称
         */
        @JSONField(name = "name")
        private String mName = null;

        /**
         * 课程集合
         */
        @JSONField(name = "courseVoList")
        private List<CourseInfo> mCourseInfoList = null;

        /**
         * Returns the module's course list as stored; it is null when the module had no
         * "courseVoList" key.
         */
        public List<CourseInfo> getCourseInfoList() {
            return mCourseInfoList;
        }

        /**
         * CourseInfo is a non-static inner class, so building one in code takes the form steps.new
         * CourseInfo() on an existing CourseInfoSteps.
         */
        public void setCourseInfoList(List<CourseInfo> mCourseInfoList) {
            this.mCourseInfoList = mCourseInfoList;
        }

        public int getId() {
            return mId;
        }

        public void setId(int mId) {
            this.mId = mId;
        }

        public String getName() {
            return mName;
        }

        public void setName(String mName) {
            this.mName = mName;
        }

        /**
         * 课程信息实体
         */
        public class CourseInfo implements Serializable, Cloneable {

            /**
             * 课程id
             */
            @JSONField(name = "id")
            private int mId = 0;

            /**
             * 课程名称
             */
            @JSONField(name = "name")
            private String mName = null;

            /**
             * 图片url
             */
            @JSONField(name = "imgUrl")
            private String mImgUrl = null;

            /**
             * 运动持续时长
             */
            @JSONField(name = "duration")
            private String mDuration = null;

            /**
             * 说明
             */
            @JSONField(name = "description")
            private String mDescription = null;

            /**
             * 加入状态
             */
            @JSONField(name = "joinStatus")
            private String mJoinStatus = null;

            /**
             * 开始日期
             */
            @JSONField(name = "startDate")
            private String mStartDate = null;

            /**
             * 适合人群
             */
            @JSONField(name = "suitableCrowd")
            private String mSuitableCrowd = null;

            /**
             * 难度系数
             */
            @JSONField(name = "difficulty")
            private String mDifficulty = null;

            /**
             * Raw string from the JSON "size" key, stored and returned without parsing.
             */
            @JSONField(name = "size")
            private String mSize = null;

            /**
             * 类型
             */
            @JSONField(name = "type")
            private int mType;

            public int getId() {
                return mId;
            }

            public void setId(int mId) {
                this.mId = mId;
            }

            public String getName() {
                return mName;
            }

            public void setName(String mName) {
                this.mName = mName;
            }

            public String getImgUrl() {
                return mImgUrl;
            }

            public void setImgUrl(String mImgUrl) {
                this.mImgUrl = mImgUrl;
            }

            public String getDuration() {
                return mDuration;
            }

            public void setDuration(String mDuration) {
                this.mDuration = mDuration;
            }

            public String getDescription() {
                return mDescription;
            }

            /**
             * Builds the list-row text from duration and difficulty. mDuration is parsed as a
             * whole number and divided by 60 with integer division, so "125" gives 2 and "59"
             * gives 0. Integer.valueOf throws NumberFormatException when mDuration is null or not
             * a plain integer, so this needs a numeric duration string.
             */
            public String getShowDescription(Context context){
                // 显示时长难度
                int minute = Integer.valueOf(mDuration) / 60;
                // Joins the minutes, one space, the localized R.string.minute text, four spaces
                // and the difficulty. For example, duration "300" and difficulty "3" give "5 " +
                // minute text + "    3". A null mDifficulty appears as the text "null".
                return minute + " " + context.getString(R.string.minute) + "    " + mDifficulty;
            }

            public void setDescription(String mDescription) {
                this.mDescription = mDescription;
            }

            /**
             * These accessor names keep the field's m prefix (getmJoinStatus, setmStartDate and so
             * on), unlike getId or getName, and callers must use the exact names.
             */
            public String getmJoinStatus() {
                return mJoinStatus;
            }

            public void setmJoinStatus(String mJoinStatus) {
                this.mJoinStatus = mJoinStatus;
            }

            public String getmStartDate() {
                return mStartDate;
            }

            public void setmStartDate(String mStartDate) {
                this.mStartDate = mStartDate;
            }

            public String getmSuitableCrowd() {
                return mSuitableCrowd;
            }

            public void setmSuitableCrowd(String mSuitableCrowd) {
                this.mSuitableCrowd = mSuitableCrowd;
            }

            /**
             * Plain int from the "type" key; it is 0 when the key is absent, and no values for it
             * are defined here.
             */
            public int getType() {
                return mType;
            }

            public void setType(int mType) {
                this.mType = mType;
            }

            public String getmDifficulty() {
                return mDifficulty;
            }

            public void setmDifficulty(String mDifficulty) {
                this.mDifficulty = mDifficulty;
            }

            public String getmSize() {
                return mSize;
            }

            public void setmSize(String mSize) {
                this.mSize = mSize;
            }
        }
    }
}
