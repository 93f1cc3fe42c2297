/*
 * Maps table_101 with ORMLite. Each field's column is a numbered name from c_01 to c_07 held in a
 * constant, and the SQL in CourseInfoDao uses those numbered names. Equality and hashing rest on
 * courseId alone, the primary key.
 */
package com.fenvatia.fastfitness.db.table;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "table_101")
public class CourseInfo implements Serializable {

    public static final String C_COURSE_ID = "c_01";// 课程Id
    public static final String C_TRAIN_COUNT = "c_02";// 训练总次数
    public static final String C_FAVORITES_TIME = "c_03";// 收藏时间

    public static final String C_COURSE_NAME = "c_04";// 课程名称
    public static final String C_COURSE_DETAIL = "c_05";// 课程详情
    public static final String C_TRAIN_START_TIME = "c_06";//训练进行时间(开始时间)

    public static final String C_LOCK = "c_07";// 锁定课程

    /**
     * The primary key, supplied by the caller rather than generated, so two courses with the same
     * id cannot both be stored.
     */
    @DatabaseField(columnName = C_COURSE_ID, id = true)
    public int courseId;

    @DatabaseField(columnName = C_TRAIN_COUNT)
    public int trainCount;

    /**
     * A value above zero marks a favorite. queryFavorites returns those sorted by this value,
     * highest first, and the upgrade step copies them to table_104.
     */
    @DatabaseField(columnName = C_FAVORITES_TIME)
    public int favoritesTime;

    @DatabaseField(columnName = C_COURSE_NAME)
    public String courseName;

    @DatabaseField(columnName = C_COURSE_DETAIL)
    public String courseDetail;

    /**
     * The time-window and count queries filter on this value; a course with 0 here never appears
     * in queryLatelyByCount.
     */
    @DatabaseField(columnName = C_TRAIN_START_TIME)
    public int trainStartTime;

    /**
     * New rows default to false; queryByIdNotLock keeps only rows whose c_07 equals 0.
     */
    @DatabaseField(columnName = C_LOCK,defaultValue = "false")
    public boolean lock;// 此课程是否被锁定

    public CourseInfo() {
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public int getTrainCount() {
        return trainCount;
    }

    public void setTrainCount(int trainCount) {
        this.trainCount = trainCount;
    }

    public int getFavoritesTime() {
        return favoritesTime;
    }

    public void setFavoritesTime(int favoritesTime) {
        this.favoritesTime = favoritesTime;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseDetail() {
        return courseDetail;
    }

    public void setCourseDetail(String courseDetail) {
        this.courseDetail = courseDetail;
    }

    public int getTrainStartTime() {
        return trainStartTime;
    }

    public void setTrainStartTime(int trainStartTime) {
        this.trainStartTime = trainStartTime;
    }

    public boolean isLock() {
        return lock;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    @Override
    public boolean equals(Object o) {
        // Two CourseInfo objects with courseId 7 are equal even if their names differ. Anything
        // else, null included, falls back to Object's identity check and so is unequal to this
        // object.
        if (o != null && o instanceof CourseInfo) {
            return this.courseId == ((CourseInfo) o).courseId;
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Returns courseId itself, so equal objects hash alike, as equals requires.
        return courseId;
    }

    @Override
    public String toString() {
        return "CourseInfo{" +
                "courseId=" + courseId +
                ", trainCount=" + trainCount +
                ", trainStartTime=" + trainStartTime +
                ", favoritesTime=" + favoritesTime +
                ", courseName='" + courseName + '\'' +
                ", courseDetail='" + courseDetail + '\'' +
                ", lock=" + lock +
                '}';
    }
}
