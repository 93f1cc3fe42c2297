/*
 * Opens the app's SQLite database through DbOpenHelper and ORMLite. A static block fixes the file
 * name and schema version, and the private constructor registers one upgrade step before it sets
 * itself as the schema listener; onCreate then builds the four tables. The upgrade step creates
 * missing tables, adds two columns to table_102 when they are absent, and copies favorited courses
 * from table_101 into table_104. getDao hands out ORMLite DAOs from the same DbOpenHelper.
 */
package com.fenvatia.fastfitness.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.fenvatia.fastfitness.MainApplication;
import com.fenvatia.fastfitness.common.Logger;
import com.fenvatia.fastfitness.db.table.CollectionInfo;
import com.fenvatia.fastfitness.db.table.CourseInfo;
import com.fenvatia.fastfitness.db.table.TrainInfo;
import com.fenvatia.fastfitness.db.table.UserInfo;
import com.fenvatia.library.db.DbOpenHelper;
import com.fenvatia.library.db.upgrade.UpgradeStep;

import java.sql.SQLException;
import java.util.List;

public class DBHelper implements DbOpenHelper.SchemaListener {

    private DbOpenHelper dbOpenHelper;
    ConnectionSource connectionSource;

    /**
     * Created lazily by the first getInstance call and reused after that.
     */
    private static DBHelper instance;

    static { // 在这里初始化参数
        // Runs once when the class loads, so these values are set before the constructor first
        // asks DbOpenHelper for its instance.
        DbOpenHelper.databaseName = "FENVATIA_DB.db";
        DbOpenHelper.databaseVersion = 20190326;
    }


    /**
     * Only the first call's context is used; later calls return the existing instance and ignore
     * their argument.
     */
    public static DBHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DBHelper(context);
        }
        return instance;
    }

    /**
     * Always asks DbOpenHelper with MainApplication.appContext, not with the context given to
     * getInstance.
     */
    public <D extends Dao<T, ?>, T> D getDao(Class<T> dataClass) throws SQLException {
        return DbOpenHelper.getInstance(MainApplication.appContext).getDao(dataClass);
    }

    private DBHelper(Context context) {

        { // 在此添加升级项
            // The step is added under key 20190215, before the schema listener is set and the
            // connection source is taken below.
            DbOpenHelper.getInstance(context).addUpgradeStep(20190215, new UpgradeStep() {
                @Override
                public void onUpgrade(ConnectionSource connectionSource, int oldVersion, int newVersion) {
                    try {
                        // 创建新表
                        TableUtils.createTableIfNotExists(connectionSource, UserInfo.class);
                        // createTableIfNotExists leaves an existing table untouched, so these
                        // calls do no harm on a database that already has them. table_102 is not
                        // created here, only altered below.
                        TableUtils.createTableIfNotExists(connectionSource, CollectionInfo.class);
                        TableUtils.createTableIfNotExists(connectionSource, CourseInfo.class);

                        // 更新老版本表结构
                        Dao<CourseInfo, ?> coursrInfoDao = getInstance(MainApplication.appContext).getDao(CourseInfo.class);
                        Dao<CollectionInfo, ?> collectionInfoDao = getInstance(MainApplication.appContext).getDao(CollectionInfo.class);
                        Dao<TrainInfo, ?> trainInfoDao = getInstance(MainApplication.appContext).getDao(TrainInfo.class);
                        // Adds the c_05 and c_06 columns that TrainInfo maps. A column that
                        // already exists is left as it is.
                        if (!hasColumn(trainInfoDao, "table_102", "c_05")) {
                            trainInfoDao.executeRaw("ALTER TABLE 'table_102' ADD COLUMN 'c_05' text ;");
                        }
                        if (!hasColumn(trainInfoDao, "table_102", "c_06")) {
                            trainInfoDao.executeRaw("ALTER TABLE 'table_102' ADD COLUMN 'c_06' Integer ;");
                        }
                        // 更新老版本数据结构
                        // 将课程表中的收藏课程存到收藏表中
                        List<CourseInfo> coursrInfoList = coursrInfoDao.queryForAll();
                        if (coursrInfoList != null) {
                            int size = coursrInfoList.size();
                            for (int i = 0; i < size; i++) {
                                CourseInfo courseInfo = coursrInfoList.get(i);
                                // Uses the same favorites test as queryFavorites in CourseInfoDao:
                                // any favoritesTime above zero.
                                if (courseInfo.getFavoritesTime() > 0) {
                                    CollectionInfo collectionInfo = new CollectionInfo();
                                    collectionInfo.setCollectionId(0);
                                    collectionInfo.setCourseFinLastTime(courseInfo.getTrainStartTime());
                                    collectionInfo.setCourseFinNum(courseInfo.getTrainCount());
                                    collectionInfo.setCourseId(courseInfo.getCourseId());
                                    collectionInfo.setCourseName(courseInfo.getCourseName());
                                    collectionInfo.setUserId(0);
                                    collectionInfoDao.createIfNotExists(collectionInfo);
                                }
                            }
                        }
                    } catch (SQLException e) {
                        // Errors are logged and rethrown, so the upgrade does not complete.
                        Logger.logError(DBHelper.class.getName(), e);
                        throw new RuntimeException(e);
                    }
                }
            });
        }


        dbOpenHelper = DbOpenHelper.getInstance(context);
        dbOpenHelper.setSchemaListener(this);
        connectionSource = dbOpenHelper.getConnectionSource();
    }

    private static boolean hasColumn(Dao<?, ?> dao, String table, String column) throws SQLException {
        for (String[] row : dao.queryRaw("PRAGMA table_info('" + table + "')").getResults()) {
            if (row.length > 1 && column.equalsIgnoreCase(row[1])) {
                return true;
            }
        }
        return false;
    }

    /**
     * As the SchemaListener registered in the constructor, builds the schema through createTable.
     */
    @Override
    public void onCreate(ConnectionSource connectionSource) {
        createTable(connectionSource);
    }


    /**
     * Left empty, so clearing the database does no work of its own here.
     */
    @Override
    public void onClearDatebase() {

    }

    /**
     * As in the upgrade step, a failure here is logged and rethrown, so creation does not go on
     * silently.
     */
    private void createTable(ConnectionSource connectionSource) {
        try {
            // Unlike the upgrade step, this creates all four tables, table_102 for TrainInfo
            // included.
            TableUtils.createTableIfNotExists(connectionSource, CourseInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, TrainInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, UserInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, CollectionInfo.class);
        } catch (SQLException e) {
            Logger.logError(DBHelper.class.getName(), e);
            throw new RuntimeException(e);
        }
    }
}
