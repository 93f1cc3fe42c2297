package com.fenvatia.fastfitness.ui.activity.main.data;

/**
 * Calories of a whole course and its duration in seconds, used to estimate the calories of a
 * partly trained course.
 */
public class CourseSimpleBean {

    private int courseId;
    private int fatBurning;
    private int duration;

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public int getFatBurning() {
        return fatBurning;
    }

    public void setFatBurning(int fatBurning) {
        this.fatBurning = fatBurning;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
