/*
 * Declares insert, delete, update, count and a lookup on table_103, the UserInfo table, each
 * returning an RxJava Observable.
 */
package com.fenvatia.fastfitness.db;

import com.fenvatia.fastfitness.db.table.UserInfo;
import com.fenvatia.library.db.annotation.Count;
import com.fenvatia.library.db.annotation.DatabaseName;
import com.fenvatia.library.db.annotation.Delete;
import com.fenvatia.library.db.annotation.Insert;
import com.fenvatia.library.db.annotation.Query2;
import com.fenvatia.library.db.annotation.Update;

import io.reactivex.Observable;

import java.util.List;

@DatabaseName(value = UserInfo.class)
public interface UserInfoDao {

    @Insert
    Observable<Boolean> insert(UserInfo userInfo);

    @Delete
    Observable<Boolean> delete(UserInfo userInfo);

    @Update
    Observable<Boolean> update(UserInfo userInfo);

    @Count
    Observable<Integer> queryCount();

    /**
     * Matches column c_02 against id and returns a list, empty when no user matches.
     */
    @Query2(value = "select * from table_103 where c_02 = :id")
    Observable<List<UserInfo>> queryById(int id);

}
