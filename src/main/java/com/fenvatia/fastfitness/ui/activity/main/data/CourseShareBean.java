/*
 * Plain holders with no logic: the outer object pairs the figures of one finished training with
 * the user's overall totals. Each level has one getter and setter per field. Unset nested objects
 * stay null and unset ints stay 0, so readers must check both nested objects before use. Nothing
 * here derives one value from another or checks a range.
 */
package com.fenvatia.fastfitness.ui.activity.main.data;

/**
 * Share data of one finished training: the training itself and the user's totals.
 */
public class CourseShareBean {

    /**
     * Null until set; getUserCourseData returns it as is.
     */
    private UserCourseDataBean userCourseData;
    /**
     * Also null until set, independently of userCourseData.
     */
    private UserTabDataBean userTabData;

    public UserCourseDataBean getUserCourseData() {
        return userCourseData;
    }

    public void setUserCourseData(UserCourseDataBean userCourseData) {
        this.userCourseData = userCourseData;
    }

    public UserTabDataBean getUserTabData() {
        return userTabData;
    }

    public void setUserTabData(UserTabDataBean userTabData) {
        this.userTabData = userTabData;
    }

    /**
     * trainTime is in seconds.
     */
    public static class UserCourseDataBean {

        private String courseName;
        private int actionFinNum;
        /**
         * A value of 125 means 2 minutes 5 seconds.
         */
        private int trainTime;
        /**
         * Held as int, so whole units only.
         */
        private int fatBurning;
        private int courseFinNum;

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public int getActionFinNum() {
            return actionFinNum;
        }

        public void setActionFinNum(int actionFinNum) {
            this.actionFinNum = actionFinNum;
        }

        public int getTrainTime() {
            return trainTime;
        }

        public void setTrainTime(int trainTime) {
            this.trainTime = trainTime;
        }

        public int getFatBurning() {
            return fatBurning;
        }

        public void setFatBurning(int fatBurning) {
            this.fatBurning = fatBurning;
        }

        public int getCourseFinNum() {
            return courseFinNum;
        }

        public void setCourseFinNum(int courseFinNum) {
            this.courseFinNum = courseFinNum;
        }
    }

    /**
     * Totals are stored as given; nothing here keeps them consistent with UserCourseDataBean, for
     * example trainSumFatBurning is not checked to be at least the single training's fatBurning.
     */
    public static class UserTabDataBean {

        /**
         * Plain counter with getter and setter; 0 until set.
         */
        private int trainCourseNum;
        private int trainDayNum;
        private int trainSumFatBurning;

        public int getTrainCourseNum() {
            return trainCourseNum;
        }

        public void setTrainCourseNum(int trainCourseNum) {
            this.trainCourseNum = trainCourseNum;
        }

        public int getTrainDayNum() {
            return trainDayNum;
        }

        public void setTrainDayNum(int trainDayNum) {
            this.trainDayNum = trainDayNum;
        }

        public int getTrainSumFatBurning() {
            return trainSumFatBurning;
        }

        public void setTrainSumFatBurning(int trainSumFatBurning) {
            this.trainSumFatBurning = trainSumFatBurning;
        }
    }
}
