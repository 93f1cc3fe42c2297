/*
 * Holds the id and name of one listed course, set through its setters; a field that is never set
 * stays 0 or null.
 */
package com.fenvatia.fastfitness.logic.bean;

/**
 * One row of the Discover course list.
 */
public class CoursesListVo {

    private int courseId;
    private String courseName;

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
}
