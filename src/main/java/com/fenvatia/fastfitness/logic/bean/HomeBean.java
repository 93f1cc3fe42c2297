/*
 * Carries the parsed home payload as two lists read back through getters: saved courses as
 * CollectionInfo rows and recent trainings as RecentListBean items. Each list stays null when its
 * setter never ran, so callers should check before looping.
 */
package com.fenvatia.fastfitness.logic.bean;

import com.fenvatia.fastfitness.db.table.CollectionInfo;

import java.util.List;

/**
 * Home data of the logged-in user: favourite courses (stored straight into the collection table)
 * and recently trained courses.
 */
public class HomeBean {

    private List<CollectionInfo> collectionList;
    private List<RecentListBean> recentList;

    public List<CollectionInfo> getCollectionList() {
        return collectionList;
    }

    public void setCollectionList(List<CollectionInfo> collectionList) {
        this.collectionList = collectionList;
    }

    public List<RecentListBean> getRecentList() {
        return recentList;
    }

    public void setRecentList(List<RecentListBean> recentList) {
        this.recentList = recentList;
    }

    /**
     * One recently trained course. courseFinLastTime is the last finish in unix seconds.
     */
    public static class RecentListBean {

        private int courseId;
        private String courseName;
        /**
         * This is an int of unix seconds. Turn it into a Date with new Date(sec * 1000L), as
         * DateTimeUtils does, because an int multiplied by 1000 would overflow.
         */
        private int courseFinLastTime;
        private int courseFinNum;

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

        public int getCourseFinLastTime() {
            return courseFinLastTime;
        }

        public void setCourseFinLastTime(int courseFinLastTime) {
            this.courseFinLastTime = courseFinLastTime;
        }

        public int getCourseFinNum() {
            return courseFinNum;
        }

        public void setCourseFinNum(int courseFinNum) {
            this.courseFinNum = courseFinNum;
        }
    }
}
