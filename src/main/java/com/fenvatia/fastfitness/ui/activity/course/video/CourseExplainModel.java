package com.fenvatia.fastfitness.ui.activity.course.video;

/**
 * One title and info line of the course explanation.
 */
public class CourseExplainModel {

    private String title;
    private String info;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
