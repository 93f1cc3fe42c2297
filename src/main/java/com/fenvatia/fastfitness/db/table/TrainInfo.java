/*
 * Maps table_102 with ORMLite, one row per stored training record, with columns c_01 to c_06 named
 * through constants. No field is a primary key, so several rows may share a courseId, the column
 * TrainInfoDao's grouping query groups on. The nested CourseData class carries no ORMLite
 * annotations and is not a table.
 */
package com.fenvatia.fastfitness.db.table;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "table_102")
public class TrainInfo implements Serializable {

    /**
     * The constant numbers do not follow field order: c_03 holds actionCount and c_02 holds
     * trainTime.
     */
    public static final String C_COURSE_ID = "c_01";// 课程Id
    public static final String C_TRAIN_TIME = "c_02";// 训练时长
    public static final String C_COURSE_COUNT = "c_03";// 已完成动作数
    public static final String C_TRAIN_START_TIME = "c_04";// 训练开始时间
    public static final String C_TRAIN_DATA = "c_05";// 训练数据
    public static final String C_FAT_BUTNING = "c_06";// 燃脂值

    @DatabaseField(columnName = C_COURSE_ID)
    public int courseId;

    @DatabaseField(columnName = C_COURSE_COUNT)
    public int actionCount;


    /**
     * The time-based queries in TrainInfoDao skip rows where this is 0; queryAll sorts by it,
     * newest first.
     */
    @DatabaseField(columnName = C_TRAIN_START_TIME)
    public int trainStartTime;

    @DatabaseField(columnName = C_TRAIN_TIME)
    public int trainTime;

    /**
     * Stored in c_06, which DBHelper's upgrade step adds as an Integer column when the table lacks
     * it.
     */
    @DatabaseField(columnName = C_FAT_BUTNING)
    public int fatBurning;

    /**
     * Stored in c_05, a text column the upgrade step adds when it is missing; any structure inside
     * the string is up to the code that writes it.
     */
    @DatabaseField(columnName = C_TRAIN_DATA)
    public String courseData;

    public String getCourseData() {
        return courseData;
    }

    public void setCourseData(String courseData) {
        this.courseData = courseData;
    }

    public TrainInfo() {
    }



    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public int getTrainStartTime() {
        return trainStartTime;
    }

    public void setTrainStartTime(int trainStartTime) {
        this.trainStartTime = trainStartTime;
    }

    public int getTrainTime() {
        return trainTime;
    }

    public void setTrainTime(int trainTime) {
        this.trainTime = trainTime;
    }

    public int getActionCount() {
        return actionCount;
    }

    public void setActionCount(int actionCount) {
        this.actionCount = actionCount;
    }

    public int getFatBurning() {
        return fatBurning;
    }

    public void setFatBurning(int fatBurning) {
        this.fatBurning = fatBurning;
    }


    @Override
    public String toString() {
        return "TrainInfo{" +
                "courseId=" + courseId +
                ", trainStartTime=" + trainStartTime +
                ", trainTime=" + trainTime +
                ", actionCount=" + actionCount +
                ", fatBurning=" + fatBurning +
                ", courseData='" + courseData + '\'' +
                '}';
    }

    /**
     * A plain serializable holder for an id, a creation time, a name and a training time; unlike
     * the outer class, it maps to no column.
     */
    public static class CourseData implements Serializable {
        private int id;// 动作id
        private int createTime;// 创建时间
        private String actionName;// 动作名称
        private int actionTrainTime;// 动作训练时间


        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getCreateTime() {
            return createTime;
        }

        public void setCreateTime(int createTime) {
            this.createTime = createTime;
        }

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
    }
}
