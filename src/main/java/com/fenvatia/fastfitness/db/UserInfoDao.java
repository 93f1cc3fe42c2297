package com.fenvatia.fastfitness.db;

import com.fenvatia.fastfitness.db.table.UserInfo;
import com.fenvatia.library.db.annotation.Count;
import com.fenvatia.library.db.annotation.DatabaseName;
import com.fenvatia.library.db.annotation.Delete;
import com.fenvatia.library.db.annotation.Insert;
import com.fenvatia.library.db.annotation.Query2;
import com.fenvatia.library.db.annotation.Update;

import io.reactivex.w;

import java.util.List;

/**
 * Rows map to table_103 through UserInfo.
 */
@DatabaseName(value = UserInfo.class)
public interface UserInfoDao {

    @Insert
    w<Boolean> insert(UserInfo userInfo);

    @Delete
    w<Boolean> delete(UserInfo userInfo);

    @Update
    w<Boolean> update(UserInfo userInfo);

    @Count
    w<Integer> queryCount();

    /**
     * Filters on column c_02 and returns a list, empty when no row matches.
     */
    @Query2(value = "select * from table_103 where c_02 = :id")
    w<List<UserInfo>> queryById(int id);

}
