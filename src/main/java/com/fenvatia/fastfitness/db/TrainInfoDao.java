/*
 * Declares the operations on table_102, the TrainInfo table, each with an RxJava Observable
 * result. Time filters use c_04, the training start time, and course filters use c_01, the course
 * id.
 */
package com.fenvatia.fastfitness.db;

import com.fenvatia.fastfitness.db.table.TrainInfo;
import com.fenvatia.library.db.annotation.Count;
import com.fenvatia.library.db.annotation.DatabaseName;
import com.fenvatia.library.db.annotation.Delete;
import com.fenvatia.library.db.annotation.Insert;
import com.fenvatia.library.db.annotation.Query2;
import com.fenvatia.library.db.annotation.Update;

import io.reactivex.Observable;

import java.util.List;

@DatabaseName(value = TrainInfo.class)
public interface TrainInfoDao {

    @Insert
    Observable<Boolean> insert(TrainInfo trainInfo);

    @Delete
    Observable<Boolean> delete(TrainInfo trainInfo);

    @Update
    Observable<Boolean> update(TrainInfo trainInfo);

    @Count
    Observable<Integer> queryCount();

    /**
     * Rows with c_04 of zero are left out, end is inclusive, and the newest row comes first.
     */
    @Query2(value = "select * from table_102 where c_04 > 0 and c_04 <= :end order by c_04 desc")
    Observable<List<TrainInfo>> queryByTime(int end);

    /**
     * 查询所有训练课程
     */
    @Query2(value = "select * from table_102 order by c_04 desc")
    Observable<List<TrainInfo>> queryAll();

    @Query2(value = "select * from table_102 where c_01 = :courseId")
    Observable<List<TrainInfo>> queryById(int courseId);


    /**
     * 查询某时间以前的的结果，并按课程分组
     * @param end
     */
    @Query2(value = "select * from table_102 where c_04 > 0 and c_04 <= :end GROUP BY c_01")
    Observable<List<List<TrainInfo>>> queryGroupByCourse(int end);

}
