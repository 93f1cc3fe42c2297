/*
 * Singleton ORMLite SQLite helper that caches one DAO per entity class and keeps the
 * EntityListener list that DbManager notifies. Schema creation is handed to a SchemaListener.
 * onUpgrade runs registered UpgradeSteps in version order, starting from the old version, or asks
 * the SchemaListener to clear the database when no step starts at that version.
 */
package com.fenvatia.library.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.fenvatia.library.db.upgrade.UpgradeStep;

import java.sql.SQLException;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class DbOpenHelper  extends OrmLiteSqliteOpenHelper{
    private CopyOnWriteArrayList<EntityListener<?>> listeners = new CopyOnWriteArrayList<>();
    private Map<String, Dao> daoCache = new HashMap<>();

    /**
     * Read only by the constructor, so this name and databaseVersion must be set before the first
     * getInstance call.
     */
    public static  String databaseName="db";

    private static volatile DbOpenHelper instance;
    public static  int databaseVersion =  1;

    private DbOpenHelper(Context context ) {
        super(context, databaseName, null, databaseVersion);
    }

    public static DbOpenHelper getInstance(Context context)
    {
        Context appContext = context.getApplicationContext();
        // Double-checked locking on a volatile field builds one instance. Later calls return that
        // instance whatever context they pass.
        if(instance == null) {
            synchronized(DbOpenHelper.class) {
                if(instance == null)
                    instance = new DbOpenHelper(appContext);
            }
        }

        return instance;
    }

    public <T> void addEntityListener(EntityListener<T> listener)
    {
        // Null and already-present listeners are ignored, so each listener is held once.
        if(listener != null && !listeners.contains(listener))
            listeners.add(listener);
    }

    public List<EntityListener<?>> getEntityListeners()
    {
        // Returns the live list. Because it is a CopyOnWriteArrayList, it can be iterated while
        // listeners are added or removed.
        return listeners;
    }

    public <T> void removeEntityListener(EntityListener<T> listener)
    {
        if(listener != null && listeners.contains(listener))
            listeners.remove(listener);
    }

    private DbOpenHelper.SchemaListener schemaListener;

    public void setSchemaListener(DbOpenHelper.SchemaListener sl)
    {
        schemaListener = sl;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        // Without a SchemaListener, no tables are created here.
        if(schemaListener != null)
            schemaListener.onCreate(connectionSource);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        boolean update = false;

        // The TreeMap gives ascending version order, and steps run from the one keyed at
        // oldVersion onward. For example, steps at 1, 2 and 3 with oldVersion 2 run steps 2 and 3,
        // and each is given both versions.
        for(Map.Entry<Integer, UpgradeStep> entry : upgradeActions.entrySet()) {
            if(entry.getKey() == oldVersion)
                update = true;

            if(update)
                entry.getValue().onUpgrade(connectionSource, oldVersion, newVersion);
        }

        // If no step is keyed at oldVersion, none runs and the SchemaListener is asked to clear
        // the database.
        if(update == false && schemaListener != null)
            schemaListener.onClearDatebase();
    }
    private Map<Integer, UpgradeStep> upgradeActions = new TreeMap<>(new Comparator<Integer>() {

        @Override
        public int compare(Integer lhs, Integer rhs) {
            return lhs - rhs;
        }
    });
    public void addUpgradeStep(int version, UpgradeStep action) {
        upgradeActions.put(version, action);
    }

    public interface SchemaListener {
        void onCreate(ConnectionSource connectionSource);

        void onClearDatebase();
    }

    @Override
    public void close() {
        super.close();

        for(String key : daoCache.keySet()) {
            Dao dao = daoCache.get(key);
        }
    }

    @Override
    public ConnectionSource getConnectionSource() {
        return connectionSource;
    }

    @SuppressWarnings("unchecked")
    @Override
    public synchronized <D extends Dao<T, ?>, T> D getDao(Class<T> t) throws SQLException {
        // Keyed by fully qualified name, so entity classes with the same simple name in different
        // packages get separate cached DAOs.
        String className = t.getName();
       Dao d = null;
        if (daoCache.containsKey(className)) {
            d =  daoCache.get(className);
        }
        // On a miss the DAO comes from ORMLite and is stored. The method is synchronized, so
        // concurrent callers end up with one cached entry per class.
        if(d==null)
        {
            d = super.getDao(t);

            daoCache.put(className, d);

        }
        return (D)d;
    }
}
