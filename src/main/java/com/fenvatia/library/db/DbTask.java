/*
 * Carries one queued database request from a DbManager async method to the worker. It holds the
 * entities, table class, action code, optional query builder, notify flag and callback, plus the
 * result that the worker sets before posting it.
 */
package com.fenvatia.library.db;

import com.j256.ormlite.stmt.StatementBuilder;

import java.util.ArrayList;
import java.util.List;

public class DbTask<T> {
    private List<T> entities = new ArrayList<>();

    private Class<T> entityClass;

    private int action;

    private Callback2 callback;

    private Object result;

    private StatementBuilder<Object, ?> builder;

    /**
     * Defaults to true, so tasks that never set it notify listeners.
     */
    private boolean notifyOnComplete = true;
    public void addEntity(T data)
    {
        entities.add(data);
    }

    public List<T> getEntities()
    {
        return entities;
    }

    /**
     * A null list is ignored, leaving the task's entities unchanged.
     */
    public void addAllEntities(List<T> list)
    {
        if(list != null)
            entities.addAll(list);
    }

    /**
     * Returns the most recently added entity, or null when none was added.
     */
    public T getLastEntity()
    {
        if(entities.size() > 0)
            return entities.get(entities.size() - 1);
        else
            return null;
    }

    public int getAction()
    {
        return action;
    }

    public void setAction(int action)
    {
        this.action = action;
    }

    public Class<T> getEntityClass()
    {
        return entityClass;
    }

    public void setEntityClass(Class<T> entityClass)
    {
        this.entityClass = entityClass;
    }

    public Callback2 getCallback()
    {
        return callback;
    }

    public void setCallback(Callback2 callback)
    {
        this.callback = callback;
    }

    public Object getResult()
    {
        return result;
    }

    public void setResult(Object result)
    {
        this.result = result;
    }

    public StatementBuilder<Object, ?> getBuilder()
    {
        return builder;
    }

    public void setBuilder(StatementBuilder<Object, ?> builder)
    {
        this.builder = builder;
    }

    public boolean isNotifyOnComplete()
    {
        return notifyOnComplete;
    }

    public void setNotifyOnComplete(boolean notifyOnComplete)
    {
        this.notifyOnComplete = notifyOnComplete;
    }

}
