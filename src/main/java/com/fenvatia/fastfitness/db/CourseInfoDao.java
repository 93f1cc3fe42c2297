/*
 * Declares the operations on table_101, the CourseInfo table, each with an RxJava Observable
 * result. The queries use the numbered column names CourseInfo defines: c_01 (course id), c_03
 * (favorites time), c_06 (training start time) and c_07 (lock).
 */
package com.fenvatia.fastfitness.db;

import com.fenvatia.fastfitness.db.table.CourseInfo;
import com.fenvatia.library.db.annotation.Count;
import com.fenvatia.library.db.annotation.DatabaseName;
import com.fenvatia.library.db.annotation.Insert;
import com.fenvatia.library.db.annotation.Query2;
import com.fenvatia.library.db.annotation.Update;

import io.reactivex.Observable;

import java.util.List;

@DatabaseName(value = CourseInfo.class)
public interface CourseInfoDao {
    @Insert
    Observable<Boolean> insert(CourseInfo collectionInfo);

    @Update
    Observable<Boolean> update(CourseInfo collectionInfo);

    @Query2(value = "select * from table_101 ")
    Observable<List<CourseInfo>> queryAll();

    @Count
    Observable<Integer> queryCount();

    /**
     * A course counts as favorited when c_03 is above zero, the same test DBHelper's upgrade step
     * uses; the most recent favorite comes first.
     */
    @Query2(value = "select * from table_101 where c_03 > 0 order by c_03 desc")
    Observable<List<CourseInfo>> queryFavorites();

    /**
     * Both bounds are inclusive, so a course with c_06 of zero appears only when start is zero or
     * below.
     */
    @Query2(value = "select * from table_101 where c_06 >= :start and c_06 <= :end order by c_06 desc")
    Observable<List<CourseInfo>> queryLatelyByTime(int start, int end);

    /**
     * Returns at most count courses whose start time lies in (0, end], newest first; with count 3
     * and five matches, only the three latest come back.
     */
    @Query2(value = "select * from table_101 where c_06 > 0 and c_06 <= :end order by c_06 desc limit :count offset 0 ")
    Observable<List<CourseInfo>> queryLatelyByCount(int end, int count);

    @Query2(value = "select * from table_101 where c_01 = :courseId")
    Observable<List<CourseInfo>> queryById(int courseId);

    /**
     * The added c_07 = 0 filter leaves out a locked course.
     */
    @Query2(value = "select * from table_101 where c_01 = :courseId and c_07 = 0")
    Observable<List<CourseInfo>> queryByIdNotLock(int courseId);

}
