/*
 * Checks the training and favourites DAOs against a real SQLite database under Robolectric. One
 * test saves a training and reads it back. The other builds a database file by hand before any
 * helper opens it, then checks that opening it through DBHelper keeps the favourite row already
 * stored. Both read the Observables the DAOs return with blockingFirst, which blocks until the
 * first value arrives on whatever thread the DAO uses.
 */
package com.fenvatia.fastfitness.db;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.fenvatia.fastfitness.db.table.CollectionInfo;
import com.fenvatia.fastfitness.db.table.TrainInfo;
import com.fenvatia.fastfitness.ui.base.BaseModel;
import com.fenvatia.library.db.DbOpenHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TrainInfoDaoTest {

    @Test
    public void savedTrainingReadsBack() {
        Application context = RuntimeEnvironment.getApplication();
        // An anonymous BaseModel subclass is enough to reach getService, which supplies the DAO
        // for the interface it is given.
        TrainInfoDao dao = new BaseModel() {}.getService(context, TrainInfoDao.class);
        TrainInfo info = new TrainInfo();
        info.setCourseId(7);
        info.setTrainStartTime(1700000000);
        info.setTrainTime(95);
        info.setActionCount(4);

        // The test expects insert to report true.
        assertTrue(dao.insert(info).blockingFirst());

        // Only the row saved above is expected, with the course id and train time set on it.
        List<TrainInfo> all = dao.queryAll().blockingFirst();
        assertEquals(1, all.size());
        assertEquals(7, all.get(0).getCourseId());
        assertEquals(95, all.get(0).getTrainTime());
    }

    @Test
    public void upgradeKeepsFavoritesWhenTrainColumnsExist() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        // Creates the tables and one favourite row directly, so the file already exists when the
        // app's helper first opens it.
        SQLiteDatabase old = context.openOrCreateDatabase("FENVATIA_DB.db", Context.MODE_PRIVATE, null);
        old.execSQL("CREATE TABLE table_101 (c_01 INTEGER PRIMARY KEY, c_02 INTEGER, c_03 INTEGER, c_04 TEXT, c_05 TEXT, c_06 INTEGER, c_07 INTEGER)");
        old.execSQL("CREATE TABLE table_102 (c_01 INTEGER, c_02 INTEGER, c_03 INTEGER, c_04 INTEGER, c_05 TEXT, c_06 INTEGER)");
        old.execSQL("INSERT INTO table_101 VALUES (7, 3, 1550000000, 'Core', '', 1550000000, 0)");
        // The version stamped here is what the helper compares when it opens the file.
        old.setVersion(20190215);
        // Closed so that the helper gets the file to itself.
        old.close();
        // The helpers outlive a test in Robolectric's class loader; the app opens them anew.
        for (Class<?> helper : new Class<?>[] {DBHelper.class, DbOpenHelper.class}) {
            // Clears each helper's static instance so getInstance opens the file written above and
            // not one left from an earlier test.
            Field instance = helper.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // Opening the helper here runs its version handling before the favourites query below.
        DBHelper.getInstance(context);

        List<CollectionInfo> favorites = new BaseModel() {}.getService(context, CollectionInfoInfoDao.class)
                .queryByUserId(0).blockingFirst();
        // The upgrade must keep exactly the hand-inserted row, with course id 7.
        assertEquals(1, favorites.size());
        assertEquals(7, favorites.get(0).getCourseId());
    }
}
