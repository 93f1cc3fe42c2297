/*
 * Builds an entity object from one row, given as parallel arrays of column names and string
 * values. It uses ORMLite table metadata taken from DbOpenHelper's DAO for the class.
 */
package com.fenvatia.library.db;

import android.content.Context;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.table.TableInfo;

import java.sql.SQLException;

public class EntityRowMapper<T> implements RowMapper {

    private Context context;
    /**
     * Built from the first class passed to mapRow and reused afterwards, so one instance maps rows
     * of one entity class.
     */
    private TableInfo<T, ?> tableInfo = null;

    public EntityRowMapper(Context context) {
        this.context = context;
    }

    private void ensureTableInfo(Class<?> cls) throws SQLException {
        if (tableInfo != null) {
            return;
        }
        tableInfo = new TableInfo<>(DbOpenHelper.getInstance(context).getConnectionSource(), (BaseDaoImpl) DbOpenHelper.getInstance(context).getDao(cls), cls);
    }

    @Override
    public <T> T mapRow(Class<?> cls, String[] columnNames, String[] values) throws SQLException {
        ensureTableInfo(cls);
        T result = (T) tableInfo.createObject();
        for (int i = 0; i < columnNames.length; i++) {
            // Columns past the end of values are skipped, and a null converted value leaves the
            // field as createObject set it.
            if (i < values.length) {
                FieldType fieldType = tableInfo.getFieldTypeByColumnName(columnNames[i]);
                Object obj = fieldType.convertStringToJavaField(values[i], i);
                if (obj != null) {
                    fieldType.assignField(result, obj, false, null);
                }
            }
        }
        return result;
    }
}
