/*
 * Declares, through annotations, the insert, delete, update, count and query operations on
 * table_104, the table CollectionInfo maps. Every method returns an RxJava Observable, and the SQL
 * names the columns userId and courseId as CollectionInfo spells them.
 */
package com.fenvatia.fastfitness.db;

import com.fenvatia.fastfitness.db.table.CollectionInfo;
import com.fenvatia.library.db.annotation.Count;
import com.fenvatia.library.db.annotation.DatabaseName;
import com.fenvatia.library.db.annotation.Delete;
import com.fenvatia.library.db.annotation.Insert;
import com.fenvatia.library.db.annotation.Query2;
import com.fenvatia.library.db.annotation.Update;

import io.reactivex.Observable;

import java.util.List;

@DatabaseName(value = CollectionInfo.class)
public interface CollectionInfoInfoDao {
    @Insert
    Observable<Boolean> insert(CollectionInfo collectionInfo);

    @Delete
    Observable<Boolean> delete(CollectionInfo collectionInfo);

    @Update
    Observable<Boolean> update(CollectionInfo collectionInfo);

    /**
     * Both filters must hold. The result is a list, empty when nothing matches, since neither
     * column is declared unique.
     */
    @Query2(value = "select * from table_104 where userId = :userId and courseId = :courseId")
    Observable<List<CollectionInfo>> queryById(int userId, int courseId);

    @Count
    Observable<Integer> queryCount();

    @Query2(value = "select * from table_104 where userId = :userId")
    Observable<List<CollectionInfo>> queryByUserId(int userId);
}
