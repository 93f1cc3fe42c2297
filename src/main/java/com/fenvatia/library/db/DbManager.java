/*
 * Wraps ORMLite DAO calls for any entity class and tells registered EntityListeners about writes.
 * Synchronous methods look up the cached DAO through DbOpenHelper, catch SQLException and report
 * failure as -1, 0, false or null. The async methods wrap a request in a DbTask and add it to a
 * static queue guarded by queueLock. A single DBThread worker takes the tasks in order, runs the
 * matching synchronous method and posts the result to the callback on the main thread through
 * mainHandler. Listeners are matched by the entity's fully qualified class name.
 */
package com.fenvatia.library.db;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedUpdate;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.StatementBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class DbManager {
    /**
     * Bound to the main looper, so posted callback results always run on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());



    public Context appContext;

    private DbManager(Context context) {
        // Keeps the application context, so the long-lived singleton does not hold a shorter-lived
        // Context.
        appContext = context.getApplicationContext();
    }

    private static DbManager instance;

    /**
     * Lazily creates one shared instance. The context of the first call is used, and later
     * contexts are ignored.
     */
    public static DbManager getInstance(Context context) {
        if (instance == null) {
            instance = new DbManager(context);
        }
        return instance;
    }

    /**
     * Calls the one callback for actionType on each listener whose entity name equals the object's
     * runtime class name. A subclass instance therefore does not reach a listener registered for
     * its parent class.
     */
    private <T> void notifyListeners(int actionType, T object)
    {
        List<EntityListener<?>> listeners = this.getHelper().getEntityListeners();
        for(EntityListener listener : listeners)
        {
            if(listener.getEntityName().equals(object.getClass().getName()))
            {

                switch (actionType){
                    case ACTION_UPDATE:
                        listener.onUpdated(object);
                        break;
                    case ACTION_CREATE:
                        listener.onCreated(object);
                        break;
                    case ACTION_DELETE:
                        listener.onDeleted(object);
                        break;
                }

            }

        }
    }

    //批量执行数据库操作通知的
    private <T> void notifyListListeners(int actionType,List<T> objects,Class<T> clz)
    {

        // Matches listeners by clz rather than by an object, so a null objects list is passed
        // unchanged to onUpdatedAll or onCreatedAll.
        List<EntityListener<?>> listeners = this.getHelper().getEntityListeners();

        synchronized (listeners) {
            for (EntityListener listener : listeners) {
                if (listener.getEntityName().equals(clz.getName())) {
                    switch (actionType) {
                        case ACTION_UPDATE:
                            listener.onUpdatedAll(objects);
                            break;
                        case ACTION_CREATE:
                            listener.onCreatedAll(objects);
                            break;
                        case ACTION_DELETE:
                            // Delete carries no list, so listeners only learn that rows of the
                            // table were removed.
                            listener.onDeleteAll();
                            break;
                        // Mixed create-or-update batches are reported to listeners as updates.
                        case ACTION_CREATE_OR_UPDATE_LIST:
                            listener.onUpdatedAll(objects);
                            break;
                    }

                }

            }
        }
    }

    /**
     * The unchecked cast lets callers pick the entity type, while the DAO itself comes from
     * DbOpenHelper's per-class cache.
     */
    public <T> Dao<T, ?> getDao(Class<?> clazz) throws SQLException
    {
        DbOpenHelper helper = this.getHelper();
        @SuppressWarnings("unchecked")
        Dao<T, ?> dao = helper.getDao((Class<T>) clazz);
        return dao;
    }

    public DbOpenHelper getHelper() {
        // Resolved on each call instead of stored, and it returns the same DbOpenHelper singleton
        // every time.
        return DbOpenHelper.getInstance(appContext);
    }




    //=================update===========================================================
    // 在正常情况下，Dao的操作都是同步的，意味着这将会阻塞当前线程直到执行结束

    /**
     * 更新对象
     * @param object 需要更新的对象
     * @param notify 执行后是否通知其他观察者
     * @return 执行结果0为没有变化，-1为出错
     */
    public <T> int update(T object,boolean notify)
    {
        int result = -1;
        try
        {
            // Uses the object's runtime class, so the object must be a mapped entity. A null
            // object throws NullPointerException, which is not caught here.
            Dao<T, ?> dao = getDao(object.getClass());
            // ORMLite updates the row by id and returns the number of rows changed: 1 normally, 0
            // if no row has that id.
            result = dao.update(object);
            if(notify && result > 0)
                notifyListeners(ACTION_UPDATE, object);
        } catch(SQLException e)
        {
        }

        return result;
    }

    /**
     * 更新多条记录
     * @param builder 后面添加的SQL语句(Where &amp; OrderBy)
     * @param clz 需要更新的数据库表对象
     * @param notify 执行后是否通知其他观察者
     * @return 实际执行影响的条数，-1表示出错中断了
     */
    public <T> int update(UpdateBuilder builder,Class clz,boolean notify)
    {
        int result = -1;
        try
        {
            Dao<T, ?> dao = getDao(clz);
            // The builder must be made for the same table as clz, and its where clause decides
            // which rows change.
            PreparedUpdate<T> preparedUpdate = builder.prepare();

            result = dao.update(preparedUpdate);
            // The changed rows are not loaded, so matching listeners get onUpdatedAll(null).
            if(notify && result > 0)
                notifyListListeners(ACTION_UPDATE, null, clz);
        } catch(SQLException e)
        {
        }

        return result;
    }

    /**
     * 更新多条记录
     * @param list 需要更新的对象列表
     * @param clz 需要更新的数据库表对象
     * @param notify 执行后是否通知其他观察者
     */
    public <T> void updateAll(final List<T> list, final Class<T> clz, boolean notify)
    {
        // Null or empty lists return at once, before any DAO lookup or notification.
        if(list == null || list.size() == 0)
            return;

        try
        {
            final Dao<T, ?> dao = getDao(clz);
            // callBatchTasks runs every update inside one batch call. An exception from any update
            // ends the batch, is printed, and skips notification.
            dao.callBatchTasks(new Callable<Void>() {

                @Override
                public Void call() throws Exception {
                    for(T entity : list)
                    {
                        dao.update(entity);
                    }
                    return null;
                }
            });


            // The whole list is reported, even when some rows matched no id and nothing changed.
            if(notify)
                notifyListListeners(ACTION_UPDATE, list,clz);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    //====================create===============================================

    /**
     * 添加一条语料
     * @param object 需要更新的对象
     * @param notify 执行后是否通知其他观察者
     * @return 执行结果 1插入成功
     */
    public <T> int create(T object,boolean notify)
    {
        int result = -1;
        try
        {
            Dao<T, ?> dao = getDao(object.getClass());
            // Returns the number of rows inserted, normally 1.
            result = dao.create(object);
            if(notify && result > 0)
                notifyListeners(ACTION_CREATE, object);
        } catch(SQLException e)
        {
        }

        return result;
    }

    /**
     * 添加多条语料
     * @param list 需要更新的对象列表
     * @param notify 执行后是否通知其他观察者
     * @return false when the batch fails
     */
    public <T> boolean createAll(final List<T> list,final Class<T> clz,boolean notify)
    {
        // Unlike updateAll there is no empty check: an empty list still notifies listeners, and a
        // null list fails inside the batch and returns false.
        try
        {

            final Dao<T, ?> dao = getDao(clz);

            dao.callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    for(T entity : list)
                    {
                        dao.create(entity);
                    }
                    return null;
                }
            });
            if(notify)
                notifyListListeners(ACTION_CREATE, list,clz);
            return true;
        } catch(Exception e)
        {
            return false;
        }
    }

    //====================create or update==========================================
    private static final int ACTION_UPDATE = 1;
    /**
     * Together with ACTION_UPDATE above, these codes pick the listener callback in the notify
     * methods and the operation in executeTask. Each value must stay distinct because both
     * switches read it.
     */
    private static final int ACTION_CREATE = 2;
    private static final int ACTION_DELETE = 3;
    private static final int ACTION_CREATE_OR_UPDATE = 4;
    private static final int ACTION_QUERY_ALL = 5;
    private static final int ACTION_QUERY_FIRST = 6;
    private static final int ACTION_QUERY_LAST = 7;
    private static final int ACTION_CREATE_OR_UPDATE_LIST = 8;


    /**
     * 添加或者更新一条记录
     * @param object 需要更新的对象
     * @param notify 执行后是否通知其他观察者(Create &amp; Update)
     * @return 执行影响的条数,若有改动则是1
     */
    public <T> int createOrUpdate(T object,boolean notify)
    {
        int result = -1;
        try
        {
            Dao<T, ?> dao = getDao(object.getClass());
            // createOrUpdate inserts the row when its id is missing and otherwise updates it. The
            // returned status says which branch ran.
            Dao.CreateOrUpdateStatus status = dao.createOrUpdate(object);
            if(notify)
            {
                if(status.isCreated())
                    notifyListeners(ACTION_CREATE, object);
                else if(status.isUpdated())
                    notifyListeners(ACTION_UPDATE, object);
            }
            // Lines changed is normally 1 for either branch, so the return value does not tell a
            // create from an update.
            result = status.getNumLinesChanged();
        } catch(SQLException e)
        {
        }

        return result;
    }

    /**
     * 添加或更新多条记录
     * @param list 需要更新的对象列表
     * @param clz 操作实例对应的表
     * @param notify 执行后是否通知其他观察者(Create &amp; Update)
     * @return false when a row fails
     */
    public <T> boolean createOrUpdateAll(List<T> list,Class<T> clz,boolean notify)
    {
        try
        {

            // Each row is its own createOrUpdate call and is not wrapped in callBatchTasks.
            Dao<T, ?> dao = getDao(clz);
            for(T entity : list)
            {
                Dao.CreateOrUpdateStatus status = dao.createOrUpdate(entity);
                // With notify on, each row raises its own onCreated or onUpdated, and after the
                // loop the whole list is reported again through onUpdatedAll.
                if(notify)
                {
                    if(status.isCreated())
                        notifyListeners(ACTION_CREATE, entity);
                    else if(status.isUpdated())
                        notifyListeners(ACTION_UPDATE, entity);
                }
            }
            // Sent only when notify is true.
            if(notify)
                notifyListListeners(ACTION_CREATE_OR_UPDATE_LIST,list, clz);
            return true;
        } catch(SQLException e)
        {
            return false;
        }
    }

    //=================delete==============================================================
    /**
     * 删除本元素对应的表记录
     * <p>以本元素为删除条件,需要给该元素定一个关键字,否则操作无实际有效</p>
     * @param object 需要删除的元素
     * @param builder 条件源
     * @param notify 执行后是否通知其他观察者
     * @return 执行影响的条数,若有改动则是1
     */
    public <T> int delete(T object,StatementBuilder<T, ?> builder,boolean notify)
    {
        int result = -1;
        try
        {
            // The DAO comes from the object's class. A builder, when given, must be a
            // DeleteBuilder for that table, or the cast throws ClassCastException.
            Dao<T, ?> dao =getDao(object.getClass());

            // Listeners hear of the delete only after it has removed a row.

            if(builder != null)
                result = dao.delete(((DeleteBuilder<T, ?>) builder).prepare());
            else result = dao.delete(object);

            if(notify && result > 0)
                notifyListeners(ACTION_DELETE, object);

        } catch(SQLException e)
        {
        	
			// The error is printed and -1 is returned.
			e.printStackTrace();
        }

        return result;
    }

    /**
     * 删除指定表对应指定id的记录
     * <p>在仅知道删除对象的关键特征值(如名称),SQL语句相对比较明确的可以使用</p>
     * @param clz 需要删除的对象
     * @param feature 删除对象的关键特征值
     * @param notify 执行后是否通知其他观察者
     * @return 执行影响的条数,正常为1
     */
    public <T> int deleteById(Class<T> clz,long feature,boolean notify)
    {
        int result = -1;
        try
        {
            // A raw Dao lets the long id be passed without knowing the table's id type.
            Dao dao = getDao(clz);
            // The row is loaded only when listeners must be told, because it is gone after the
            // delete. With notify off, no query runs.
            Object entity = notify ? dao.queryForId(feature) : null;

            result = dao.deleteById(feature);
            if(notify && result > 0 && entity != null)
                notifyListeners(ACTION_DELETE, entity);
        } catch(SQLException e)
        {
        }

        return result;
    }

    /**
     * 删除列表内的所有对象在表中的记录
     * <p>删除指定的若干条对象信息</p>
     * @param list 删除的语料条数
     * @param clz 对象归属的表
     * @param notify 执行后是否通知其他观察者
     */
    public <T> void deleteAll(List<T> list,Class<T> clz,boolean notify)
    {
        if(list == null || list.size() == 0)
            return;

        try
        {
            Dao<T, ?> dao = getDao(clz);
            // Each entity is deleted by its own DAO call, so a SQLException partway leaves the
            // earlier rows deleted and skips every notification.
            for(T entity : list)
            {
                dao.delete(entity);
            }
            // Every entity in the list is reported as deleted, whatever each delete returned.
            if(notify)
                for(T entity : list)
                    notifyListeners(ACTION_DELETE, entity);
        } catch(SQLException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 删除指定条件下的所有记录
     * <p>使用builder指定SQL语句中的条件部分</p>
     * @param clz 对象归属的表格
     * @param builder 删除语句的条件部分
     * @param notify 执行后是否通知其他观察者
     * @return 执行影响的条数
     */
    public <T> int deleteByBuilder(Class<T> clz,StatementBuilder<T, ?> builder,boolean notify)
    {
        try
        {
            Dao<T, ?> dao =   getDao(clz);
            // A null builder falls through to -1 without touching the table.
            if(builder != null)
            {
                // Listeners are told through onDeleteAll before the delete statement runs.
                if(notify)
                    notifyListListeners(ACTION_DELETE, null, clz);
                // The builder must be a DeleteBuilder. Its where clause picks the rows, and the
                // number of deleted rows is returned.
                return dao.delete(((DeleteBuilder<T, ?>) builder).prepare());
            }
        } catch(SQLException e)
        {
        }
        return -1;
    }
    /**
     * 查询指定表中的所有记录
     * @param clz 语料表名称
     * @return 表中所有记录组成的对象列表
     */
    public <T> List<T> queryAll(Class<T> clz,StatementBuilder<Object, ?> builder)
    {
        try
        {
            Dao<T, ?> dao = getDao(clz);
            // No builder means every row. Otherwise the builder must be a QueryBuilder for this
            // table.
            if(builder == null)
                return dao.queryForAll();
            else
                return dao.query(((QueryBuilder<T, ?>) builder).prepare());
        } catch(SQLException e)
        {
        }
        return null;
    }


    /**
     * 查询指定表中的一条记录
     * <p>builder为null时返回表中最后一条记录</p>
     * @param clz 表名称
     * @return 返回的记录对应的对象
     */
    public <T> T queryFirst(Class<T> clz,StatementBuilder<Object, ?> builder)
    {
        try
        {
            Dao<T, ?> dao = getDao(clz);
            if(builder == null)
            {
                // Without a builder, the whole table is read and its last element returned: rows
                // [a, b, c] give c, and an empty table gives null.
                List<T> list = dao.queryForAll();
                if(list != null && list.size() > 0)
                    return list.get(list.size() - 1);
            }
            else
            {
                // queryForFirst returns the first row of the prepared query, or null when no row
                // matches.
                return dao.queryForFirst(((QueryBuilder<T, ?>) builder).prepare());
            }
        } catch(Exception e)
        {
        }

        return null;
    }


    public <T> T queryLast(Class<T> clz,StatementBuilder<Object, ?> builder)
    {
        // Reads every matching row and keeps the last, so the cost grows with the size of the
        // result. Errors and empty results both give null.
        List<T> list = queryAll(clz,builder);
        if(list != null && list.size() > 0)
            return list.get(list.size() - 1);
        else
            return null;
    }

    /**
     * 查询指定语句的记录数量
     * <p>这里为了减少性能消耗，仅返回数据总量</p>
     * @param clz 表名称
     * @param builder 查询语句 如果为null则返回0
     * @return 符合查询语句的记录数量,出错或builder为null时返回0
     */
    public <T> long countOf(Class<T> clz,StatementBuilder<Object, ?> builder)
    {
        try
        {
            Dao<T, ?> dao = getDao(clz);
            if(builder != null)
            {
                ((QueryBuilder<T, ?>) builder).setCountOf(true);
                // The caller's builder, which must be a QueryBuilder, is switched to a count query
                // in place and stays that way afterwards.
                return dao.countOf(((QueryBuilder<T, ?>) builder).prepare());
            }
        } catch(SQLException e)
        {
        }

        return 0;
    }


    /**
     * Static, so every DbManager shares one FIFO queue, which is read and written only while
     * queueLock is held.
     */
    private static final ArrayList<DbTask<?>> taskQueue = new ArrayList<>();
    private static final Lock queueLock = new ReentrantLock();
    /**
     * Signalled on each enqueue to wake the worker waiting in DbWorker.run.
     */
    private static final Condition queueNotEmpty = queueLock.newCondition();

    /**
     * Set under queueLock when the first task starts the worker, and the worker keeps looping
     * while it is true.
     */
    private static boolean running = false;
    private static Thread worker;

    public <T> void asyncCreateOrUpdate(T object, Callback2 callback, StatementBuilder<Object, ?> builder, boolean notify)
    {
        // The single object becomes a one-element task, so the worker runs it through
        // createOrUpdateAll and the callback receives a Boolean.
        DbTask<T> task = new DbTask<>();
        task.addEntity(object);
        task.setNotifyOnComplete(notify);
        task.setBuilder(builder);
        // The entity class is taken from the runtime class, so a null object throws
        // NullPointerException here on the caller's thread.
        task.setEntityClass((Class<T>) object.getClass());
        task.setCallback(callback);;
        task.setAction(ACTION_CREATE_OR_UPDATE);
        enqueue(task);
    }

    /**
     * multithread query
     */
    public <T> void asyncQueryAll(Class<T> clz, Callback2 callback, StatementBuilder<Object, ?> builder)
    {
        // The callback receives the List from queryAll, or null on error.
        DbTask<T> task = new DbTask<T>();
        task.setEntityClass(clz);
        task.setCallback(callback);
        task.setBuilder(builder);
        task.setAction(ACTION_QUERY_ALL);
        enqueue(task);
    }
    public <T> void asyncCreateOrUpdateAll(List<T> objects, Callback2 callback, Class<T> clz, StatementBuilder<Object, ?> builder, boolean notify)
    {
        DbTask<T> task = new DbTask<>();
        // A null list adds nothing, so the task runs createOrUpdateAll on an empty list and
        // reports true.
        task.addAllEntities(objects);
        task.setCallback(callback);
        task.setNotifyOnComplete(notify);
        task.setBuilder(builder);
        task.setEntityClass(clz);
        task.setAction(ACTION_CREATE_OR_UPDATE);
        enqueue(task);
    }
    /**
     * multithread query
     */
    public <T> void asyncQueryFirst(Class<T> clz, Callback2 callback, StatementBuilder<Object, ?> builder)
    {
        // The callback receives one entity or null. With a null builder that entity is the table's
        // last row, as queryFirst returns it.
        DbTask<T> task = new DbTask<T>();
        task.setEntityClass(clz);
        task.setBuilder(builder);
        task.setCallback(callback);
        task.setAction(ACTION_QUERY_FIRST);
        enqueue(task);
    }
    /**
     * multithread query
     */
    public <T> void asyncQueryLast(Class<T> clz, Callback2 callback, StatementBuilder<Object, ?> builder)
    {
        // The callback receives the last element of queryAll's result, or null.
        DbTask<T> task = new DbTask<T>();
        task.setEntityClass(clz);
        task.setBuilder(builder);
        task.setCallback(callback);
        task.setAction(ACTION_QUERY_LAST);
        enqueue(task);
    }
    private <T> void enqueue(DbTask<T> task)
    {

        // The lock is taken before the queue or worker fields are touched, and it is released only
        // after signal. The worker therefore cannot miss the signal between its size check and
        // await.
        queueLock.lock();
        taskQueue.add(task);

        // A worker thread is started only when none is running. Later calls just add to the queue.
        if(!running || worker == null)
        {
            running = true;
            worker = new Thread(new DbWorker(), "DBThread");
            worker.start();
        }

        queueNotEmpty.signal();
        queueLock.unlock();
    }
    private class DbWorker<T> implements Runnable
    {

        @Override
        public void run() {
            // Loops while running is true and takes at most one task per pass.
            while (running)
            {
                queueLock.lock();

                try
                {
                    // Waits only when the queue is empty. await releases queueLock while waiting
                    // and takes it back on wake.
                    if(taskQueue.size() <= 0) queueNotEmpty.await();

                    DbTask<?> task = null;
                    // The size is checked again after waking, because a wake-up can find nothing
                    // to take. Tasks leave from index 0, so they run in enqueue order.
                    if(taskQueue.size() > 0) task = taskQueue.remove(0);

                    // The lock is released before the database work, so enqueue is not blocked
                    // while a task runs.
                    queueLock.unlock();

                    if(task != null)
                    {
                        try
                        {
                            executeTask((DbTask<T>) task);
                        } catch(RuntimeException e)
                        {
                            // A RuntimeException from one task is printed, and the loop goes on to
                            // the next task.
                            e.printStackTrace();
                        }
                    }
                } catch(InterruptedException e)
                {
                    // After an interrupt, await has taken the lock back, so it is released here
                    // before the loop goes round again.
                    queueLock.unlock();
                }
            }
        }

    }
    private  <T> void executeTask(DbTask<T> task)
    {
        // Stays null for action codes that have no case. Otherwise it holds each case's return
        // value, boxed.
        Object result = null;
        switch(task.getAction())
        {
            case ACTION_CREATE_OR_UPDATE:
                // The callback gets false when a row failed; rows before it stay written.
                result = createOrUpdateAll(task.getEntities(),task.getEntityClass(),task.isNotifyOnComplete());

                break;
            case ACTION_CREATE:
                // Create and delete act only on the task's last entity, and an empty task leaves
                // the result null.
                if(task.getLastEntity() != null) result = create(task.getLastEntity(), task.isNotifyOnComplete());
                break;
            case ACTION_QUERY_ALL:
                result = queryAll(task.getEntityClass(),task.getBuilder());

                break;
            case ACTION_QUERY_FIRST:
                result = queryFirst(task.getEntityClass(), task.getBuilder());

                break;
            case ACTION_QUERY_LAST:
                result = queryLast(task.getEntityClass(),task.getBuilder());

                break;
            case ACTION_DELETE:
                if(task.getLastEntity() != null) result = delete(task.getLastEntity(),task.getBuilder(), task.isNotifyOnComplete());
                break;
        }

        // Without a callback the result is dropped and nothing is posted.
        if(task.getCallback() != null)
            postResult(task, result);
    }



    private <T> void postResult(DbTask<T> task, Object result)
    {
        task.setResult(result);
        // The Message only holds the task for the Runnable and is never sent through the handler's
        // message queue.
        final Message message = new Message();
        message.what = 1;
        message.obj = task;
        // The result is stored on the task before post, so the callback reads it on the main
        // thread after the worker has moved on.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                DbTask<?> dbTask = (DbTask<?>) message.obj;
                dbTask.getCallback().onResult(dbTask.getResult());
            }
        });
    }





}
