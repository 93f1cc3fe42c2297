/*
 * Carries one saved course record as flat data: course identity, name and image, day number, fat
 * burning value, report and train times, start date, completion counts, free-text content, and
 * user and user-data identifiers. Each field has a plain getter and setter with no checks. Any
 * value is stored as given, and an int that is never set stays zero.
 */
package com.fenvatia.fastfitness.logic.bean;

import java.io.Serializable;

/**
 * Implements Cloneable but does not override clone, so Object.clone stays protected and only this
 * class or a subclass can call it. Its shallow copy shares only Strings, since every field is
 * either a primitive or a String. No serialVersionUID is declared, so field changes alter the
 * derived one.
 */
public class SaveCoursesBean implements Serializable,Cloneable{

    private int actionFinNum;
    private String content;
    private int courseFinNum;
    private int courseId;
    private String courseImgUrl;
    private String courseName;
    private int dayNum;
    private int fatBurning;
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
}
