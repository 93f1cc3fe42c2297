/*
 * Declares the database operations that MethodHandler dispatches to: raw query, row count, insert,
 * delete and update, each able to throw SQLException.
 */
package com.fenvatia.library.db;

import java.sql.SQLException;
import java.util.List;

public interface DaoOperations {

    <T> List<T> queryRaw(String sql) throws SQLException;

    <T> int countAll() throws SQLException;

    public  <T>  boolean insert(T object) throws SQLException;

    public <T> boolean delete(T object) throws SQLException;

    public <T> boolean update(T object) throws SQLException;
}
