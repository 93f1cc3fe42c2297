package com.fenvatia.fastfitness.db;

import android.app.Application;

import com.fenvatia.fastfitness.db.table.TrainInfo;
import com.fenvatia.fastfitness.ui.base.BaseModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TrainInfoDaoTest {

    @Test
    public void savedTrainingReadsBack() {
        Application context = RuntimeEnvironment.getApplication();
        TrainInfoDao dao = new BaseModel() {}.getService(context, TrainInfoDao.class);
        TrainInfo info = new TrainInfo();
        info.setCourseId(7);
        info.setTrainStartTime(1700000000);
        info.setTrainTime(95);
        info.setActionCount(4);

        assertTrue(dao.insert(info).blockingFirst());

        List<TrainInfo> all = dao.queryAll().blockingFirst();
        assertEquals(1, all.size());
        assertEquals(7, all.get(0).getCourseId());
        assertEquals(95, all.get(0).getTrainTime());
    }
}
