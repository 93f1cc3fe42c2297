/*
 * Base class for observers of one entity class. DbManager matches each listener to written objects
 * by getEntityName and calls these empty callbacks, which subclasses override as needed.
 */
package com.fenvatia.library.db;

import java.lang.reflect.ParameterizedType;
import java.util.List;

public abstract class EntityListener<T> {
   private Class<T> entityClass;

    @SuppressWarnings("unchecked")
    public EntityListener()
    {
        // Reads the type argument of the direct superclass, so a subclass must extend
        // EntityListener<Foo> directly, as in new EntityListener<Foo>() {}. Otherwise the cast
        // fails.
        ParameterizedType superClass = (ParameterizedType)getClass().getGenericSuperclass();
        entityClass = (Class<T>) superClass.getActualTypeArguments()[0];
    }

    public String getEntityName()
    {
        return entityClass.getName();
    }

    public String getSimpleEntityName()
    {
        return entityClass.getSimpleName();
    }

    public Class<T> getEntityClass()
    {
        return entityClass;
    }

    public void onCreated(T object)
    {

    }

    public void onCreatedAll(List<T> objects){

    }

    public void onUpdated(T object)
    {

    }

    public void onUpdatedAll(List<T> objects){

    }

    public void onDeleted(T object)
    {

    }

    public void onDeleteAll(){

    }

    public void onDeletedAll(List<T> objects){

    }
}
