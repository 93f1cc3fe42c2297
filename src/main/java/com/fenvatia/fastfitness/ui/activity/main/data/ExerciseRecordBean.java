/*
 * Holds one exercise report as plain serializable data: identifiers for user, course and training,
 * per-session counts and totals, and a report timestamp, each reachable through a getter and
 * setter. Its natural ordering, used by any sort of these records, puts the largest reportTime
 * first. The nested ContentBean is a separate serializable holder for one action entry with a
 * name, a training time, a creation time and an id. No field of the outer class has that type, and
 * the outer content field stays a raw String.
 */
package com.fenvatia.fastfitness.ui.activity.main.data;

import java.io.Serializable;

public class ExerciseRecordBean implements Serializable, Comparable<ExerciseRecordBean> {
    private int actionFinNum;
    /**
     * Kept as an unparsed String; nothing in this class converts it into ContentBean entries.
     */
    private String content;
    private int courseFinNum;
    private int courseId;
    private String courseImgUrl;
    private String courseName;
    private int dayNum;
    private int fatBurning;
    /**
     * The only field compareTo reads, so changing what it holds changes the sort order of every
     * list of these records.
     */
    private int reportTime;
    private int startDate;
    private int trainTime;
    private int userDataId;
    private int userId;
    private int userTrainId;

    public int getActionFinNum() {
        return actionFinNum;
    }

    public void setActionFinNum(int actionFinNum) {
        this.actionFinNum = actionFinNum;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCourseFinNum() {
        return courseFinNum;
    }

    public void setCourseFinNum(int courseFinNum) {
        this.courseFinNum = courseFinNum;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getCourseImgUrl() {
        return courseImgUrl;
    }

    public void setCourseImgUrl(String courseImgUrl) {
        this.courseImgUrl = courseImgUrl;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public int getDayNum() {
        return dayNum;
    }

    public void setDayNum(int dayNum) {
        this.dayNum = dayNum;
    }

    public int getFatBurning() {
        return fatBurning;
    }

    public void setFatBurning(int fatBurning) {
        this.fatBurning = fatBurning;
    }

    public int getReportTime() {
        return reportTime;
    }

    public void setReportTime(int reportTime) {
        this.reportTime = reportTime;
    }

    public int getStartDate() {
        return startDate;
    }

    public void setStartDate(int startDate) {
        this.startDate = startDate;
    }

    public int getTrainTime() {
        return trainTime;
    }

    public void setTrainTime(int trainTime) {
        this.trainTime = trainTime;
    }

    public int getUserDataId() {
        return userDataId;
    }

    public void setUserDataId(int userDataId) {
        this.userDataId = userDataId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getUserTrainId() {
        return userTrainId;
    }

    public void setUserTrainId(int userTrainId) {
        this.userTrainId = userTrainId;
    }

    /**
     * Prints every outer field in declaration order; String fields are wrapped in single quotes,
     * so a null one appears as 'null'.
     */
    @Override
    public String toString() {
        return "ExerciseRecordBean{" +
                "actionFinNum=" + actionFinNum +
                ", content='" + content + '\'' +
                ", courseFinNum=" + courseFinNum +
                ", courseId=" + courseId +
                ", courseImgUrl='" + courseImgUrl + '\'' +
                ", courseName='" + courseName + '\'' +
                ", dayNum=" + dayNum +
                ", fatBurning=" + fatBurning +
                ", reportTime=" + reportTime +
                ", startDate=" + startDate +
                ", trainTime=" + trainTime +
                ", userDataId=" + userDataId +
                ", userId=" + userId +
                ", userTrainId=" + userTrainId +
                '}';
    }

    /**
     * Static nested, so it can be created and serialized without an outer ExerciseRecordBean
     * instance.
     */
    public static class ContentBean implements Serializable {
        private String actionName;
        private int actionTrainTime;
        private int createTime;
        private int id;

        public String getActionName() {
            return actionName;
        }

        public void setActionName(String actionName) {
            this.actionName = actionName;
        }

        public int getActionTrainTime() {
            return actionTrainTime;
        }

        public void setActionTrainTime(int actionTrainTime) {
            this.actionTrainTime = actionTrainTime;
        }

        public int getCreateTime() {
            return createTime;
        }

        public void setCreateTime(int createTime) {
            this.createTime = createTime;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

    /**
     * Sorts in descending reportTime. With this.reportTime 100 and o.reportTime 200 the result is
     * 200 - 100 = 100, which is positive, so this record goes after o and the later report comes
     * first. Equal times compare as 0.
     */
    @Override
    public int compareTo(ExerciseRecordBean o) {
        return o.reportTime - reportTime;
    }
}
