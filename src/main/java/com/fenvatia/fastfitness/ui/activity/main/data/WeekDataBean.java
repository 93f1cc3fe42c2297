/*
 * Holds one week of training data and running totals. The week totals and weekRectBean fill
 * ShareWeekDataView, and trainDayNum gives its day count. UserDataBean is the day item that
 * WeekCourseGroupAdapter shows, grouping one day's ExerciseRecordBean list. The class only stores
 * values; it neither checks nor derives anything.
 */
package com.fenvatia.fastfitness.ui.activity.main.data;

import com.fenvatia.fastfitness.ui.view.rectrecycleview.RectBean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The class is Serializable, so every value stored in its object fields, including the map, the
 * list and the RectBean, must itself be serializable or writing the object fails.
 */
public class WeekDataBean implements Serializable {

    private int endDate;
    private int startDate;
    /**
     * Shown by ShareWeekDataView inside its day-count line.
     */
    private int trainDayNum;
    private int trainSumFatBurning;
    private int trainSumTime;
    /**
     * These four week totals fill ShareWeekDataView's course, day, calorie and minute labels.
     * trainWeekSumTime goes through DateTimeUtils.toCeilMinutes first.
     */
    private int trainWeekCourseNum;
    private int trainWeekDayNum;
    private int trainWeekSumFatBurning;
    private int trainWeekSumTime;
    private Map<Integer, Double> trainDayTimeMap;
    private List<UserDataBean> userDataMap;
    /**
     * Supplies the chart: getDetail feeds RectView, and getDateUnix feeds both the chart and the
     * week range label.
     */
    private RectBean weekRectBean;
    private int trainFirstTime;

    public int getTrainFirstTime() {
        return trainFirstTime;
    }

    public void setTrainFirstTime(int trainFirstTime) {
        this.trainFirstTime = trainFirstTime;
    }

    public RectBean getWeekRectBean() {
        return weekRectBean;
    }

    public void setWeekRectBean(RectBean weekRectBean) {
        this.weekRectBean = weekRectBean;
    }

    public int getEndDate() {
        return endDate;
    }

    public void setEndDate(int endDate) {
        this.endDate = endDate;
    }

    public int getStartDate() {
        return startDate;
    }

    public void setStartDate(int startDate) {
        this.startDate = startDate;
    }

    public int getTrainDayNum() {
        return trainDayNum;
    }

    public void setTrainDayNum(int trainDayNum) {
        this.trainDayNum = trainDayNum;
    }

    public int getTrainSumTime() {
        return trainSumTime;
    }

    public void setTrainSumTime(int trainSumTime) {
        this.trainSumTime = trainSumTime;
    }

    public int getTrainWeekCourseNum() {
        return trainWeekCourseNum;
    }

    public void setTrainWeekCourseNum(int trainWeekCourseNum) {
        this.trainWeekCourseNum = trainWeekCourseNum;
    }

    public int getTrainWeekDayNum() {
        return trainWeekDayNum;
    }

    public void setTrainWeekDayNum(int trainWeekDayNum) {
        this.trainWeekDayNum = trainWeekDayNum;
    }

    public void setTrainSumFatBurning(int trainSumFatBurning) {
        this.trainSumFatBurning = trainSumFatBurning;
    }

    public int getTrainWeekSumFatBurning() {
        return trainWeekSumFatBurning;
    }

    public void setTrainWeekSumFatBurning(int trainWeekSumFatBurning) {
        this.trainWeekSumFatBurning = trainWeekSumFatBurning;
    }

    public int getTrainWeekSumTime() {
        return trainWeekSumTime;
    }

    public void setTrainWeekSumTime(int trainWeekSumTime) {
        this.trainWeekSumTime = trainWeekSumTime;
    }

    public int getTrainSumFatBurning() {
        return trainSumFatBurning;
    }

    public Map<Integer, Double> getTrainDayTimeMap() {
        return trainDayTimeMap;
    }

    public void setTrainDayTimeMap(Map<Integer, Double> trainDayTimeMap) {
        this.trainDayTimeMap = trainDayTimeMap;
    }

    public List<UserDataBean> getUserDataMap() {
        return userDataMap;
    }

    public void setUserDataMap(List<UserDataBean> userDataMap) {
        this.userDataMap = userDataMap;
    }

    /**
     * weekRectBean and trainFirstTime are left out of this text.
     */
    @Override
    public String toString() {
        return "WeekDataBean{" +
                "endDate=" + endDate +
                ", startDate=" + startDate +
                ", trainDayNum=" + trainDayNum +
                ", trainSumFatBurning=" + trainSumFatBurning +
                ", trainSumTime=" + trainSumTime +
                ", trainWeekCourseNum=" + trainWeekCourseNum +
                ", trainWeekDayNum=" + trainWeekDayNum +
                ", trainWeekSumFatBurning=" + trainWeekSumFatBurning +
                ", trainWeekSumTime=" + trainWeekSumTime +
                ", trainDayTimeMap=" + trainDayTimeMap +
                ", userDataMap=" + userDataMap +
                '}';
    }

    /**
     * One day of records. dataUnix holds a value in seconds, which WeekCourseGroupAdapter
     * multiplies by 1000 to build a Date.
     */
    public static class UserDataBean implements Serializable, Comparable<UserDataBean> {
        private int dataUnix;
        private List<ExerciseRecordBean> userDatas;

        public int getDataUnix() {
            return dataUnix;
        }

        public void setDataUnix(int dataUnix) {
            this.dataUnix = dataUnix;
        }

        public List<ExerciseRecordBean> getUserDatas() {
            return userDatas;
        }

        public void setUserDatas(List<ExerciseRecordBean> userDatas) {
            this.userDatas = userDatas;
        }

        @Override
        public String toString() {
            return "UserDataBean{" +
                    "dataUnix=" + dataUnix +
                    ", userDatas=" + userDatas +
                    '}';
        }

        @Override
        public int compareTo(UserDataBean other) {
            // Sorts larger dataUnix first. For example, with this at 100 and other at 200 the
            // result is 100, a positive number, so this sorts after other.
            return other.dataUnix - dataUnix;
        }
    }

}
