/*
 * Plays course 107 through to its end with the player test base and checks the completion page it
 * opens, for a guest and then for a signed-in user. For a guest the figures are local, and the
 * training, the course's count and the favourite's count land in the database. A login tip appears
 * on the first completion only. For a signed-in user the training is sent to the stub server,
 * whose calorie figure replaces the local one. Sharing then opens ShareDialog2, where a guest gets
 * a MessageDialog.
 */
package com.fenvatia.fastfitness.ui.activity.course;

import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.facebook.react.ReactApplication;
import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.StubServerRule;
import com.fenvatia.fastfitness.common.react.LoginModule;
import com.fenvatia.fastfitness.db.CollectionInfoInfoDao;
import com.fenvatia.fastfitness.db.CourseInfoDao;
import com.fenvatia.fastfitness.db.TrainInfoDao;
import com.fenvatia.fastfitness.db.table.CollectionInfo;
import com.fenvatia.fastfitness.db.table.CourseInfo;
import com.fenvatia.fastfitness.db.table.TrainInfo;
import com.fenvatia.fastfitness.ui.UiManager;
import com.fenvatia.fastfitness.ui.activity.course.video.PlayerTestCase;
import com.fenvatia.fastfitness.ui.base.BaseModel;
import com.fenvatia.fastfitness.ui.dialog.LoginTipDialog;
import com.fenvatia.fastfitness.ui.dialog.MessageDialog;
import com.fenvatia.fastfitness.ui.share.ShareDialog2;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CourseCompleteActivityTest extends PlayerTestCase {
    /**
     * An empty anonymous subclass gives the tests DAO access through getService.
     */
    private final BaseModel db = new BaseModel() {};

    /** Plays course 107, marked as a favourite on the way, and opens the page the player asked for. */
    private CourseCompleteActivity completeCourse107() throws Exception {
        play(107);
        // The toggle is only subscribed, not awaited; 40 s of clock then plays the course out, and
        // the page the player opens is the top activity's next start.
        new CourseRepository().toggleCollection(home, course, 0, 0).subscribe();
        elapse(40000);
        return next(UiManager.getInstance().getTopActivity());
    }

    private static String text(CourseCompleteActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static long shown(Class<?> dialogClass) {
        // Counts every dialog of the class shown so far in the test, dismissed or not, so a test
        // can tell once from twice.
        return ShadowDialog.getShownDialogs().stream().filter(dialogClass::isInstance).count();
    }

    @Test
    public void guestCompletionIsShownStoredAndOffersLoginOnce() throws Exception {
        CourseCompleteActivity page = completeCourse107();
        assertEquals("3", text(page, R.id.tv_calories));
        // 37 s of training shows as 0′37″, and two actions were completed in the run.
        assertEquals("0′37″", text(page, R.id.time_tv));
        assertEquals("2", text(page, R.id.count_tv));
        assertEquals("完成了第1次训练", text(page, R.id.complete_count_tv));
        assertEquals(1, shown(LoginTipDialog.class));
        // The tables are read only after another 600 ms of clock has passed.
        elapse(600);
        List<TrainInfo> trainings = db.getService(page, TrainInfoDao.class).queryAll().blockingFirst();
        // One completion yields one 37 s training row, a course row with count 1 and a start time,
        // and a favourite row, looked up by 0 and 107, with one finish and a last-finish time.
        assertEquals(1, trainings.size());
        assertEquals(37, trainings.get(0).getTrainTime());
        CourseInfo stored = db.getService(page, CourseInfoDao.class).queryById(107).blockingFirst().get(0);
        assertEquals(1, stored.getTrainCount());
        assertTrue(stored.getTrainStartTime() > 0);
        CollectionInfo favourite = db.getService(page, CollectionInfoInfoDao.class).queryById(0, 107).blockingFirst().get(0);
        assertEquals(1, favourite.getCourseFinNum());
        assertTrue(favourite.getCourseFinLastTime() > 0);

        // A guest's share tap brings up a MessageDialog; idle lets it settle before the over
        // button finishes the page.
        page.findViewById(R.id.share_tv).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof MessageDialog);
        idle();
        page.findViewById(R.id.over_tv).performClick();
        assertTrue(page.isFinishing());

        page = completeCourse107();
        // The second run counts 2 while the shown count of login tips stays at 1, so the tip comes
        // only on the first guest completion.
        assertEquals("完成了第2次训练", text(page, R.id.complete_count_tv));
        assertEquals(1, shown(LoginTipDialog.class));
    }

    @Test
    public void userCompletionIsSentAndShowsServerFiguresAndShares() throws Exception {
        home = startApp();
        ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost().getReactInstanceManager()
                .getCurrentReactContext().getNativeModule(LoginModule.class).loginSuccess("{\"userinfo\":{\"id\":42}}");
        idle();
        // As MainActivity does after a login; the request names the user to the server.
        new CourseRepository().loadHome(home);
        CourseCompleteActivity page = completeCourse107();
        List<JSONObject> sent = StubServerRule.get().getTrainings(42);
        assertEquals(1, sent.size());
        // The server received 2 finished actions and 37 s, the same figures the guest run showed.
        assertEquals(2, sent.get(0).getIntValue("actionFinNum"));
        assertEquals(37, sent.get(0).getIntValue("trainTime"));
        // The server's calories (30 kcal × 37 s / 300 s, rounded) replace the local 3.
        assertEquals("4", text(page, R.id.tv_calories));
        assertEquals("完成了第1次训练", text(page, R.id.complete_count_tv));
        // No login tip for a signed-in user.
        assertEquals(0, shown(LoginTipDialog.class));

        page.findViewById(R.id.share_tv).performClick();
        // The share dialog appears only after 600 ms of clock and must still be showing.
        elapse(600);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog2);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
