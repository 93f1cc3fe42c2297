/*
 * Opens the course detail screen for courses served by the stub server and checks it. The cases
 * are the action list and its stored copy, and the start button against a plan day. Then come the
 * favourite heart for guests and signed-in users, the explanation screen, and the action demo
 * dialog with its video, paging and drag-to-close. Last, the lock on the fourth opened course,
 * lifted once the user goes to the store to rate the app. Helpers turn rows and views into
 * strings, so a whole list or a dialog's content is compared in one assertion. Only the favourite
 * test registers on EventBus, counting plan change events through onFavourites.
 */
package com.fenvatia.fastfitness.ui.activity.course;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.DraweeView;
import com.facebook.react.bridge.ReactApplicationContext;
import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.StubServerRule;
import com.fenvatia.fastfitness.common.react.LoginModule;
import com.fenvatia.fastfitness.common.event.FastEvents;
import com.fenvatia.fastfitness.db.table.CollectionInfo;
import com.fenvatia.fastfitness.db.table.CourseInfo;
import com.fenvatia.fastfitness.logic.bean.CoursesExerciseBean;
import com.fenvatia.fastfitness.logic.prefs.PlanPrefs;
import com.fenvatia.fastfitness.ui.activity.course.video.CourseExplainActivity;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CourseDetailTest extends CourseTestCase {

    /** Title, then each action (name, quantity and unit) with a rest row between two actions. */
    private static final List<String> COURSE_101 = Arrays.asList("动作列表", "Jumping jacks 20次", "休息",
            "High knees 30″", "休息", "Squats 15次", "休息", "Burpees 8次", "休息", "Stretch 30″");

    /**
     * Rows without an id_info_tv view, the title and rest rows, are plain TextViews taken whole;
     * action rows join the info and status texts with a space, giving entries such as "Squats
     * 15次".
     */
    private List<String> list(CoursesExerciseActivity activity) {
        List<String> lines = new ArrayList<>();
        for (View row : rows(activity)) {
            lines.add(row.findViewById(R.id.id_info_tv) == null ? ((TextView) row).getText().toString()
                    : text(row, R.id.id_info_tv) + " " + text(row, R.id.id_status_tv));
        }
        return lines;
    }

    private static String icon(View view) {
        String controller = String.valueOf(((DraweeView<?>) view).getController());
        return controller.substring(controller.indexOf("uri=res:///") + 11, controller.indexOf(", cacheChoice"));
    }

    @Test
    public void showsTheCourseAndStoresIt() {
        // A plan day of 0 opens the course with the start button on its plain label.
        CoursesExerciseActivity activity = open(101, 0);

        assertEquals("Morning cardio", text(activity, R.id.id_courses_name_tv));
        assertEquals("A light start of the day.", text(activity, R.id.id_courses_explain_tv));
        assertEquals(COURSE_101, list(activity));
        assertEquals("开始训练", text(activity, R.id.id_start_exercise_tv));
        // Opening the course also stores it unlocked, with the course kept as JSON in its detail
        // column.
        CourseInfo stored = new CourseRepository().queryCourseById(app, 101).blockingFirst();
        assertFalse(stored.isLock());
        assertEquals("Morning cardio", JSON.parseObject(stored.getCourseDetail(), CoursesExerciseBean.class).getName());

        // With network type -1 a second open must still build the same list, from the course the
        // first open stored.
        network(-1);
        assertEquals(COURSE_101, list(open(101, 0)));
    }

    @Test
    public void aPlanDayAheadGreysTheButtonAndAPastDayHidesIt() {
        // Plan days go in as Unix seconds. Two days ahead the button shows a countdown and cannot
        // be clicked; after adding -3, one day back, its layout is gone.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 2);
        CoursesExerciseActivity ahead = open(101, (int) (day.getTimeInMillis() / 1000));
        assertEquals("2 天后开始训练", text(ahead, R.id.id_start_exercise_tv));
        assertFalse(ahead.findViewById(R.id.id_start_exercise_layout).isClickable());

        day.add(Calendar.DAY_OF_MONTH, -3);
        CoursesExerciseActivity past = open(101, (int) (day.getTimeInMillis() / 1000));
        assertEquals(View.GONE, past.findViewById(R.id.id_start_exercise_layout).getVisibility());
    }

    /**
     * Filled only while this object is registered on EventBus.
     */
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onFavourites(FastEvents.PlanChangedEvent event) {
        events.add(event);
    }

    @Test
    public void favouriteTogglesTheCollection() {
        // Registered before the screen opens, so the event from the first heart tap is not missed.
        EventBus.getDefault().register(this);
        CoursesExerciseActivity activity = open(101, 0);
        View heart = activity.findViewById(R.id.id_right_iv);

        heart.performClick();
        idle();
        List<CollectionInfo> rows = new CourseRepository().getGuestCollections(app).blockingFirst();
        assertEquals(101, rows.get(0).getCourseId());
        assertEquals(String.valueOf(R.drawable.common_like_p), icon(heart));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // Each heart tap posts one PlanChangedEvent, so the count goes from 1 to 2 over the two
        // taps.
        assertEquals(1, events.size());

        heart.performClick();
        idle();
        // The second tap removes the row again and swaps the icon back to the empty heart.
        assertTrue(new CourseRepository().getGuestCollections(app).blockingFirst().isEmpty());
        assertEquals(String.valueOf(R.drawable.common_like_n), icon(heart));
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, events.size());
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void aSignedInUsersFavouriteReachesTheServer() {
        // The login reply signs in user 7, so the heart tap goes to the server, which then holds
        // exactly course 101 for that user.
        new LoginModule(new ReactApplicationContext(app)).loginSuccess("{\"userinfo\":{\"id\":7,\"userName\":\"13800001234\"}}");
        idle();
        open(101, 0).findViewById(R.id.id_right_iv).performClick();
        idle();
        assertEquals(Collections.singleton(101), StubServerRule.get().getCollections(7));

        // A fresh open of the same course shows the filled heart for the signed-in user.
        assertEquals(String.valueOf(R.drawable.common_like_p), icon(open(101, 0).findViewById(R.id.id_right_iv)));
    }

    @Test
    public void explanationShowsItsThreeRows() {
        CoursesExerciseActivity activity = open(101, 0);
        activity.findViewById(R.id.id_courses_explain_layout).performClick();

        // The explanation screen is built from the intent the detail screen started, since
        // Robolectric does not launch started activities by itself.
        CourseExplainActivity explain = Robolectric.buildActivity(CourseExplainActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        List<View> rows = rows((RecyclerView) explain.findViewById(R.id.id_merge_recycler_view));
        assertEquals(3, rows.size());
        assertEquals("课程说明 A light start of the day.", explainRow(rows.get(0)));
        assertEquals("课程类型 Primary", explainRow(rows.get(1)));
        assertEquals("注意事项", text(rows.get(2), R.id.id_title_tv));
    }

    private static String explainRow(View row) {
        return text(row, R.id.id_title_tv) + " " + text(row, R.id.id_info_tv);
    }

    /**
     * Rows count the title, so row 1 is the first action and row 5 the third, Squats, with rest
     * rows in between. Returns null when no fragment tagged SportDemoDialog is present.
     */
    private DialogFragment demo(CoursesExerciseActivity activity, int row) {
        rows(activity).get(row).performClick();
        idle();
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("SportDemoDialog");
    }

    /**
     * The guidance is the HTML last handed to the dialog's WebView with loadDataWithBaseURL.
     */
    private static String guidance(DialogFragment dialog) {
        return shadowOf((WebView) dialog.getView().findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void demoShowsTheTappedActionAndItsNeighbours() {
        CoursesExerciseActivity activity = open(101, 0);
        DialogFragment dialog = demo(activity, 5);
        advance(5000); // five times the stand-in player's 1 s item: a looping video still plays
        assertEquals("<p>Feet shoulder-wide, sit back until thighs are level.</p>", guidance(dialog));
        PlayerView video = dialog.getView().findViewById(R.id.videoplayerview);
        assertEquals(Player.STATE_READY, video.getPlayer().getPlaybackState());
        assertEquals(1f, video.getAlpha(), 0f);

        // From Squats, next goes to Burpees, and two taps on last go back through Squats to High
        // knees.
        dialog.getView().findViewById(R.id.ll_next).performClick();
        idle();
        assertEquals("<p>Squat, jump back to a plank, return, jump up.</p>", guidance(dialog));
        dialog.getView().findViewById(R.id.ll_last).performClick();
        dialog.getView().findViewById(R.id.ll_last).performClick();
        idle();
        assertEquals("<p>Run in place, knees up to hip height.</p>", guidance(dialog));
        // ll_down closes the dialog and removes its fragment.
        dialog.getView().findViewById(R.id.ll_down).performClick();
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("SportDemoDialog"));

        dialog = demo(activity, 1);
        View scroll = dialog.getView().findViewById(R.id.scroll);
        // A down at y 0 and moves to 10, 400 and 800, then an up at 800, drag the content 800 px
        // downward, and the dialog must close itself.
        for (int y : new int[]{0, 10, 400, 800}) {
            scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, y == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 0, y, 0));
        }
        scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 800, 0));
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("SportDemoDialog"));
    }

    @Test
    public void demoClosedWithBackStopsItsVideo() {
        CoursesExerciseActivity activity = open(101, 0);
        DialogFragment dialog = demo(activity, 1);
        Player video = ((PlayerView) dialog.getView().findViewById(R.id.videoplayerview)).getPlayer();
        assertEquals(Player.STATE_READY, video.getPlaybackState());

        // Back on the dialog removes the fragment, and its player must be back at STATE_IDLE
        // rather than still ready.
        dialog.getDialog().onBackPressed();
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("SportDemoDialog"));
        assertEquals(Player.STATE_IDLE, video.getPlaybackState());
    }

    @Test
    public void demoContentSpringsBackWhenItsDragIsCancelled() {
        DialogFragment dialog = demo(open(101, 0), 1);
        ViewGroup scroll = dialog.getView().findViewById(R.id.scroll);
        // The content's top before the drag is its rest position; moves to 10 and 400 push it
        // lower.
        int top = scroll.getChildAt(0).getTop();
        for (int y : new int[]{0, 10, 400}) {
            scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, y == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 0, y, 0));
        }
        assertTrue(scroll.getChildAt(0).getTop() > top);

        // A cancel must put the content back to the rest top at once, with no idle or clock step
        // in between.
        scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 400, 0));
        assertEquals(top, scroll.getChildAt(0).getTop());
    }

    @Test
    public void aFourthCourseIsLockedUntilTheUserGoesToRateTheApp() {
        // Opening 101, 102 and 103 first makes 104 the fourth distinct course opened, which the
        // screen shows locked.
        for (int courseId : new int[]{101, 102, 103}) {
            open(courseId, 0).finish();
        }
        // A phone with Google Play, which shows the app's page.
        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.AssetBrowserActivity");
        // With this filter a VIEW intent with the market scheme resolves to the store activity
        // added below.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("market");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(store);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(store, filter);

        CoursesExerciseActivity activity = open(104, 0);
        // Row 1, the first action, shows the lock icon, and the start button offers to unlock.
        assertEquals(View.VISIBLE, rows(activity).get(1).findViewById(R.id.lock_iv).getVisibility());
        assertEquals("解锁", text(activity, R.id.id_start_exercise_tv));
        activity.findViewById(R.id.id_start_exercise_tv).performClick();
        idle();
        Dialog guide = ShadowDialog.getLatestDialog();
        // The rated flag is still false while the rating guide is open; pressing txtDlgBtnNo sets
        // it and starts the store.
        assertFalse(PlanPrefs.isGoogComment());
        guide.findViewById(R.id.txtDlgBtnNo).performClick();
        idle();

        assertTrue(PlanPrefs.isGoogComment());
        // The store's component is started, and the open screen unlocks without reopening: the
        // lock icon is gone and the button is back on its start label.
        assertEquals(store, shadowOf(activity).getNextStartedActivity().getComponent());
        assertEquals(View.GONE, rows(activity).get(1).findViewById(R.id.lock_iv).getVisibility());
        assertEquals("开始训练", text(activity, R.id.id_start_exercise_tv));
    }
}
