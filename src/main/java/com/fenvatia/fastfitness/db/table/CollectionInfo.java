/*
 * Maps table_104 with ORMLite. Unlike the other tables, its column names match its field names, so
 * the SQL in CollectionInfoInfoDao uses userId and courseId directly. DBHelper's upgrade step
 * builds rows of this type from favorited courses, with userId and collectionId set to zero.
 */
package com.fenvatia.fastfitness.db.table;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "table_104")
public class CollectionInfo implements Serializable {

    /**
     * The SQL in CollectionInfoInfoDao spells userId and courseId literally, so renaming C_userId
     * or C_courseId also means changing that SQL.
     */
    public static final String C_id = "id";
    public static final String C_collectionId = "collectionId";
    public static final String C_courseFinLastTime = "courseFinLastTime";
    public static final String C_courseFinNum = "courseFinNum";
    public static final String C_courseId = "courseId";
    public static final String C_courseImgUrl = "courseImgUrl";
    public static final String C_courseName = "courseName";
    public static final String C_statuss = "statuss";
    public static final String C_userId = "userId";

    /**
     * ORMLite assigns this on insert; rows built by the upgrade step hold 0 here until then.
     */
    @DatabaseField(columnName = C_id,generatedId = true)
    private int id;// 自增id

    @DatabaseField(columnName = C_collectionId)
    private int collectionId;// 收藏id

    /**
     * The upgrade step fills this from CourseInfo's training start time.
     */
    @DatabaseField(columnName = C_courseFinLastTime)
    private int courseFinLastTime;// 课程上一次完成时间

    /**
     * The upgrade step fills this from CourseInfo's training count.
     */
    @DatabaseField(columnName = C_courseFinNum)
    private int courseFinNum;// 课程完成次数

    @DatabaseField(columnName = C_courseId)
    private int courseId;// 课程id

    /**
     * The upgrade step does not set this, so migrated rows keep null here.
     */
    @DatabaseField(columnName = C_courseImgUrl)
    private String courseImgUrl;// 课程img

    @DatabaseField(columnName = C_courseName)
    private String courseName;// 课程名称

    /**
     * The upgrade step does not set this, so migrated rows keep 0.
     */
    @DatabaseField(columnName = C_statuss)
    private int statuss;// 课程状态

    /**
     * Migrated rows get 0 here; queryByUserId and queryById filter on this column.
     */
    @DatabaseField(columnName = C_userId)
    private int userId;// 用户id

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(int collectionId) {
        this.collectionId = collectionId;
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

    public int getStatuss() {
        return statuss;
    }

    public void setStatuss(int statuss) {
        this.statuss = statuss;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
