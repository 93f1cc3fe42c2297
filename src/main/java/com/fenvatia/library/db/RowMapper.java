/*
 * Turns one raw string row into an entity of the given class.
 */
package com.fenvatia.library.db;

import java.sql.SQLException;

public  interface RowMapper {
    <T> T mapRow(Class<?> entityClass, String[] dataStr, String[] columnNames) throws SQLException;
}
