/*
 * Carries one proxied call, made of its handler and arguments, and performs the database work the
 * handler picks. execute passes this object to MethodHandler.invoke, which calls back into insert,
 * update, delete, countAll or queryRaw. Writes go through the DbManager singleton with listener
 * notification on. Reads use the cached DAO for the handler's table class. readRow turns one
 * result row into strings.
 */
package com.fenvatia.library.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.RawRowMapper;
import com.j256.ormlite.stmt.GenericRowMapper;
import com.j256.ormlite.support.DatabaseResults;

import java.sql.SQLException;
import java.util.List;

public class DbInvocation<T> implements GenericRowMapper<String[]> ,DaoOperations{
	 MethodHandler handler;
    Object[] args;
    Context context;

    @Override
    public String[] mapRow(DatabaseResults  results) throws SQLException
    {
        return readRow(results);
    }

    EntityRowMapper mapper;

    DbInvocation(Context context,MethodHandler<T, ?> handler, Object[] args)
    {
        this.handler = handler;
        this.args = args;
        this.context = context;
      mapper = new EntityRowMapper<T>(this.context);
    }

    /**
     * Being synchronized, calls to execute on one invocation run one at a time, and the handler's
     * annotations decide which operation runs.
     */
    public synchronized DbResult execute() throws SQLException {

        return	 handler.invoke(this,args);

    }


    @Override
    public <T> List<T> queryRaw(String sql) throws SQLException {

        // The table class comes from the DatabaseName annotation of the proxied interface,
        // resolved in MethodHandler.
        Dao<T, ?> dao = DbOpenHelper.getInstance(context).getDao(handler.getDatabaseClass());
        return dao.queryRaw(sql, new RawRowMapper<T>() {
            @SuppressWarnings("unchecked")
            @Override
            public T mapRow(String[] string, String[] strings) throws SQLException {
                // EntityRowMapper turns each raw row, given as values plus column names, into an
                // entity of the table class.
                Object object = mapper.mapRow(handler.getDatabaseClass(), string, strings);
                return (T) object;
            }
        }).getResults();
    }

    @Override
    public <T> boolean insert(T object) {

        if (object == null){
            throw new NullPointerException("insert null object");
        }

        // A List is inserted as one batch and reports false when the batch fails.
        if (object instanceof List<?>) {
            // the object is list object
            if (!DbManager.getInstance(context).createAll((List) object, handler.getDatabaseClass(), true)) {
                return false;
            }
        } else {
            // the object is single object
            int creatResult = DbManager.getInstance(context).create(object, true);
            // create returns -1 when the insert throws, which maps to false.
            return creatResult <= 0 ? false : true;
        }

        return true;
    }

    @Override
    public <T> boolean update(T object) {

        if (object == null){
            throw new NullPointerException("insert null object");
        }


        // Notify is true, so a successful update reaches matching EntityListeners. DbManager
        // returns -1 on SQLException and 0 when no row changed, and both give false.
        int updateResult = DbManager.getInstance(context).update(object, true);

        return updateResult > 0;

    }

    @Override
    public <T> boolean delete(T object) {

        if (object == null){
            throw new NullPointerException("insert null object");
        }

        // No builder is passed, so DbManager deletes the row through the object itself rather than
        // by a where clause.
        int updateResult = DbManager.getInstance(context).delete(object, null,true);

        return updateResult > 0;
    }

    @Override
    public <T> int countAll() throws SQLException {

        Dao<Object, ?> dao = DbOpenHelper.getInstance(context).getDao(handler.getDatabaseClass());

        long count = dao.countOf();
        // The long count is narrowed to int, which keeps only the low 32 bits for counts above
        // Integer.MAX_VALUE.
        return (int) count;
    }

    public  String[] readRow(DatabaseResults results) throws SQLException {
        int columnCount = results.getColumnCount();
        String[] result = new String[columnCount];
        for (int i = 0; i < columnCount; i++) {
            String value = results.getString(i);
            result[i] = value;

        }
        return result;
    }

}
