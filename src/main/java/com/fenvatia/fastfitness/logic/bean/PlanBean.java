/*
 * Holds one training plan as plain data: its name, image, dates, length, identifier, goal and
 * sport rate, plus two lists that use the same per-course entry type, SimpleCourseListBean. Each
 * field is read and written through its own getter and setter with no checks. Null, zero or
 * negative values are stored exactly as given. Both classes implement Serializable, so a plan can
 * be written with Java object serialization as long as the lists it holds are serializable too.
 */
package com.fenvatia.fastfitness.logic.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class structure. Adding,
 * removing or retyping a field makes instances serialized before that change fail to deserialize.
 */
public class PlanBean implements Serializable{

    private int endDate;
    private String imgUrl;
    private String name;
    private int startDate;
    private int totalDay;
    private int trainId;
    private int goal;
    private int sportRate;
    /**
     * The getter returns this same reference and the setter stores the caller's list as is. A
     * change made through either side is therefore seen by the other; the same holds for
     * exerciseUserTrainCourseList.
     */
    private List<SimpleCourseListBean> simpleCourseList;
    private List<SimpleCourseListBean> exerciseUserTrainCourseList;

    public int getEndDate() {
        return endDate;
    }

    public void setEndDate(int endDate) {
        this.endDate = endDate;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStartDate() {
        return startDate;
    }

    public void setStartDate(int startDate) {
        this.startDate = startDate;
    }

    public int getTotalDay() {
        return totalDay;
    }

    public void setTotalDay(int totalDay) {
        this.totalDay = totalDay;
    }

    public int getTrainId() {
        return trainId;
    }

    public void setTrainId(int trainId) {
        this.trainId = trainId;
    }

    public int getGoal() {
        return goal;
    }

    public void setGoal(int goal) {
        this.goal = goal;
    }

    public int getSportRate() {
        return sportRate;
    }

    public void setSportRate(int sportRate) {
        this.sportRate = sportRate;
    }

    public List<SimpleCourseListBean> getSimpleCourseList() {
        return simpleCourseList;
    }

    public void setSimpleCourseList(List<SimpleCourseListBean> simpleCourseList) {
        this.simpleCourseList = simpleCourseList;
    }

    public List<SimpleCourseListBean> getExerciseUserTrainCourseList() {
        return exerciseUserTrainCourseList;
    }

    public void setExerciseUserTrainCourseList(List<SimpleCourseListBean> exerciseUserTrainCourseList) {
        this.exerciseUserTrainCourseList = exerciseUserTrainCourseList;
    }

    @Override
    public String toString() {
        // Prints endDate, imgUrl, name, startDate, totalDay, trainId and simpleCourseList only;
        // goal, sportRate and exerciseUserTrainCourseList do not appear. Each course entry prints
        // through Object.toString, because SimpleCourseListBean does not override it.
        return "PlanBean{" +
                "endDate=" + endDate +
                ", imgUrl='" + imgUrl + '\'' +
                ", name='" + name + '\'' +
                ", startDate=" + startDate +
                ", totalDay=" + totalDay +
                ", trainId=" + trainId +
                ", simpleCourseList=" + simpleCourseList +
                '}';
    }

    /**
     * Declared static, so an entry holds no hidden reference to an enclosing PlanBean and can be
     * created and serialized on its own. It also declares no serialVersionUID, so changing its
     * fields changes the derived one.
     */
    public static class SimpleCourseListBean implements Serializable{
        private int courseId;
        private String imgUrl;
        private String courseName;
        private int dayNum;
        private int fatBurning;
        private int startDate;
        private int statuss;
        private int trainTime;
        private int userTrainCourseId;
        private int userTrainId;

        public int getCourseId() {
            return courseId;
        }

        public void setCourseId(int courseId) {
            this.courseId = courseId;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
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

        public int getStartDate() {
            return startDate;
        }

        public void setStartDate(int startDate) {
            this.startDate = startDate;
        }

        public int getStatuss() {
            return statuss;
        }

        public void setStatuss(int statuss) {
            this.statuss = statuss;
        }

        public int getTrainTime() {
            return trainTime;
        }

        public void setTrainTime(int trainTime) {
            this.trainTime = trainTime;
        }

        public int getUserTrainCourseId() {
            return userTrainCourseId;
        }

        public void setUserTrainCourseId(int userTrainCourseId) {
            this.userTrainCourseId = userTrainCourseId;
        }

        public int getUserTrainId() {
            return userTrainId;
        }

        public void setUserTrainId(int userTrainId) {
            this.userTrainId = userTrainId;
        }
    }
}
