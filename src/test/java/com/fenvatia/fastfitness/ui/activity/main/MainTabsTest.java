/*
 * Tests MainActivity's tabs and home rows against the stub server. It covers the bottom tabs and
 * the double back press, the seven-day plan row, and the recent-training row with its merge of
 * server records after login. It also covers the favourites row with its expand row, and what a
 * login syncs. Helpers write state as the app's own screens would before MainActivity starts: plan
 * prefs, course rows in the database, favourites toggled through CourseRepository, and the React
 * login module. Rows are then read from the home RecyclerView by adapter position. Events records
 * EventBus posts so tab switches and refreshes can be checked in order.
 */
package com.fenvatia.fastfitness.ui.activity.main;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.react.ReactApplication;
import com.fenvatia.fastfitness.AppTestCase;
import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.StubServerRule;
import com.fenvatia.fastfitness.common.event.FastEvents;
import com.fenvatia.fastfitness.common.react.LoginModule;
import com.fenvatia.fastfitness.db.CourseInfoDao;
import com.fenvatia.fastfitness.db.table.CourseInfo;
import com.fenvatia.fastfitness.logic.bean.CoursesExerciseBean;
import com.fenvatia.fastfitness.logic.bean.PlanBean;
import com.fenvatia.fastfitness.logic.prefs.PlanPrefs;
import com.fenvatia.fastfitness.ui.activity.course.CourseHttpService;
import com.fenvatia.fastfitness.ui.activity.course.CourseRepository;
import com.fenvatia.fastfitness.ui.activity.course.CoursesExerciseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainTabsTest extends AppTestCase {
    private final Application app = RuntimeEnvironment.getApplication();
    private final CourseRepository repository = new CourseRepository();
    /**
     * Seconds since the epoch, the unit course start times are stored in and intent course times
     * carry.
     */
    private final long now = System.currentTimeMillis() / 1000;

    /** What the plan set-up leaves behind: the plan of a goal and rate, and its start time. */
    private PlanBean setUpPlan(int goal) {
        PlanPrefs.setSportGoal(goal);
        PlanPrefs.setSportRate(1);
        // blockingFirst waits for the plan request, so the plan is stored before any activity
        // reads it.
        PlanBean plan = repository.getTrainPlan().blockingFirst();
        // The start time comes from the plan itself, and a test can shift it to move which plan
        // day counts as today.
        PlanPrefs.setStartTime(plan.getStartDate());
        return plan;
    }

    /** A course trained on this device: its row as the course-complete screen leaves it. */
    private void trainedHere(int courseId, String name, long time) {
        CourseInfo course = new CourseInfo();
        course.setCourseId(courseId);
        course.setCourseName(name);
        course.setTrainCount(1);
        // The row keeps seconds as an int.
        course.setTrainStartTime((int) time);
        // Inserted synchronously through the repository's DAO service, so the row exists before
        // MainActivity starts.
        repository.getService(app, CourseInfoDao.class).insert(course).blockingFirst();
    }

    /** The login screen's JavaScript calling the native module after a successful login. */
    private void logIn(int userId) {
        ((ReactApplication) app).getReactNativeHost().getReactInstanceManager().getCurrentReactContext()
                .getNativeModule(LoginModule.class).loginSuccess("{\"userinfo\":{\"id\":" + userId + ",\"userName\":\"u" + userId + "\"}}");
        // Lets the work the login handler posted to the main looper run before the test reads the
        // screen.
        idle();
    }

    private void click(View view) {
        view.performClick();
        idle();
    }

    /** Texts of a row list (recent or favourites) from top to bottom: course names, or the other rows' texts. */
    private static List<String> names(View rowList) {
        List<String> names = new ArrayList<>();
        ViewGroup list = (ViewGroup) rowList;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            View name = row.findViewById(R.id.name_tv);
            // Course rows hold a name_tv. A row without one counts only if it is itself a
            // TextView, as the expand row is, and any other child is skipped.
            if (name != null || row instanceof TextView) {
                names.add(((TextView) (name != null ? name : row)).getText().toString());
            }
        }
        return names;
    }

    private View rowList(MainActivity main, int row) {
        RecyclerView list = main.findViewById(R.id.main_rv);
        // Scrolling first makes the RecyclerView bind that position, so
        // findViewHolderForAdapterPosition does not return null.
        list.scrollToPosition(row);
        idle();
        // The tests use position 1 for recent and 2 for favourites; both keep their rows in
        // newest_ll.
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.newest_ll);
    }

    private View planCard(MainActivity main, int day) {
        RecyclerView cards = main.findViewById(R.id.main_plan_rv);
        cards.scrollToPosition(day);
        idle();
        return cards.findViewHolderForAdapterPosition(day).itemView;
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    private void assertOpensCourse(Intent intent, int courseId, long courseTime) {
        assertEquals(CoursesExerciseActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(courseId, intent.getIntExtra("coursesId", -1));
        // The expected time is computed a moment apart from the app's, so up to 5 s of drift is
        // allowed. An expected 0 means the extra must be near zero.
        assertTrue(Math.abs(courseTime - intent.getIntExtra("courseTime", -1)) <= 5);
    }

    /**
     * Public and static so EventBus can build its subscriber index from the Subscribe methods and
     * call them.
     */
    public static class Events {
        final List<Object> seen = new ArrayList<>();

        @Subscribe
        public void onTab(FastEvents.CountChangedEvent event) {
            // Stores the tab index each tab switch posts.
            seen.add(event.count);
        }

        @Subscribe
        public void onRefresh(FastEvents.RefreshEvent event) {
            seen.add("refresh");
        }
    }

    private Events listen() {
        Events events = new Events();
        EventBus.getDefault().register(events);
        return events;
    }

    @Test
    public void tabsSwitchAndBackTwiceLeaves() {
        setUpPlan(0);
        MainActivity main = (MainActivity) startApp();
        Events events = listen();
        assertTrue(main.mainFragment.isVisible());
        assertFalse(main.findFragment.isVisible());

        click(main.findViewById(R.id.main_tab_find));
        assertTrue(main.findFragment.isVisible());
        assertFalse(main.mainFragment.isVisible());
        click(main.findViewById(R.id.main_tab_data));
        assertTrue(main.dataFragment.isVisible());
        click(main.findViewById(R.id.main_tab_exercise));
        assertTrue(main.mainFragment.isVisible());
        assertFalse(main.dataFragment.isVisible());
        // Clicking find, data and then exercise posts counts 1, 2 and 0 in that order.
        assertEquals(Arrays.<Object>asList(1, 2, 0), events.seen);

        main.onBackPressed();
        // The first back press only shows a toast, and the activity stays open.
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void planRowShowsTheWeekFromTodayAndOpensADay() {
        setUpPlan(0);
        MainActivity main = (MainActivity) startApp();
        List<PlanBean.SimpleCourseListBean> days = PlanPrefs.getPlanDetail().getSimpleCourseList();
        // There are always seven cards, and card d shows plan entry d modulo the plan's length.
        assertEquals(7, ((RecyclerView) main.findViewById(R.id.main_plan_rv)).getAdapter().getItemCount());
        for (int day = 0; day < 7; day++) {
            View card = planCard(main, day);
            assertEquals(days.get(day % days.size()).getCourseName(), text(card, R.id.plan_name_tv));
            // Only today's card has a start button.
            assertEquals(day == 0 ? View.VISIBLE : View.GONE, card.findViewById(R.id.start_train_btn).getVisibility());
        }
        assertEquals("今天", text(planCard(main, 0), R.id.plan_date_tv));
        assertEquals("明天", text(planCard(main, 1), R.id.plan_date_tv));

        click(planCard(main, 3));
        // Card 3 opens its course with a time three days ahead in seconds.
        assertOpensCourse(shadowOf(app).getNextStartedActivity(), days.get(3).getCourseId(), System.currentTimeMillis() / 1000 + 3 * 86400);

        // A synced plan that started nine days ago: its week starts at day 9 % 7.
        PlanBean synced = setUpPlan(1);
        synced.setStartDate(synced.getStartDate() - 9 * 86400);
        PlanPrefs.setPlanDetail(synced);
        EventBus.getDefault().post(new FastEvents.SyncEvent());
        idle();
        // Card 0 now shows entry 2, so the SyncEvent reloads the row from the saved plan.
        assertEquals(synced.getSimpleCourseList().get(2).getCourseName(), text(planCard(main, 0), R.id.plan_name_tv));
    }

    @Test
    public void recentRowMergesTheServerAfterLoginNewestFirst() {
        setUpPlan(0);
        trainedHere(104, "Push-up basics", now - 3600);
        trainedHere(101, "Morning cardio", now - 3 * 86400);
        // The user's other device (its first request names the user) trained 101 after this one
        // did, and 103.
        CourseHttpService api = repository.getService(CourseHttpService.class);
        api.home(7).blockingFirst();
        // The server's training of 101 two hours ago is newer than the local one three days ago.
        api.saveTraining(5, 101, "" + (now - 7200), "300", "[]", null).blockingFirst();
        api.saveTraining(5, 103, "" + (now - 86400), "300", "[]", null).blockingFirst();

        MainActivity main = (MainActivity) startApp();
        // Before login only local rows show, newest first: 104 an hour ago, then 101.
        assertEquals(Arrays.asList("Push-up basics", "Morning cardio"), names(rowList(main, 1)));
        logIn(7);
        View recent = rowList(main, 1);
        // After login 103 joins after 101, whose time is now the server's two hours ago, and 101
        // does not appear twice.
        assertEquals(Arrays.asList("Push-up basics", "Morning cardio", "Upper-body power"), names(recent));
        TextView merged = ((ViewGroup) recent).getChildAt(2).findViewById(R.id.desc_tv);
        // The merged course's description ends with two completed trainings, one here and one on
        // the server.
        assertTrue(merged.getText().toString(), merged.getText().toString().endsWith("已完成2次"));

        click(((ViewGroup) recent).getChildAt(0));
        // A recent row opens its course with time 0, unlike a plan card.
        assertOpensCourse(shadowOf(main).getNextStartedActivity(), 104, 0);
    }

    @Test
    public void favouritesShowFourThenAllAndFollowTheDetailScreen() {
        setUpPlan(0);
        for (int id : new int[]{101, 102, 103, 104}) {
            CoursesExerciseBean course = new CoursesExerciseBean();
            course.setId(id);
            course.setName("course " + id);
            // Each course is favourited as a guest, as the detail screen does.
            repository.toggleCollection(app, course, 0, 0).blockingFirst();
        }
        MainActivity main = (MainActivity) startApp();
        assertEquals(Arrays.asList("course 101", "course 102", "course 103", "course 104"), names(rowList(main, 2)));

        CoursesExerciseActivity detail = Robolectric.buildActivity(CoursesExerciseActivity.class,
                new Intent(main, CoursesExerciseActivity.class).putExtra("coursesId", 110)).setup().get();
        idle();
        // Its right icon favourites course 110. The open home row updates, and with five
        // favourites it shows four plus the expand row.
        click(detail.findViewById(R.id.id_right_iv));
        View favourites = rowList(main, 2);
        assertEquals(Arrays.asList("course 101", "course 102", "course 103", "course 104", "展开全部"), names(favourites));

        // Child 8 is the expand row. Once expanded, the fifth favourite takes child 8, so the
        // second click opens course 110.
        click(((ViewGroup) favourites).getChildAt(8));
        assertEquals(Arrays.asList("course 101", "course 102", "course 103", "course 104", "Cardio intervals"), names(favourites));
        click(((ViewGroup) favourites).getChildAt(8));
        assertOpensCourse(shadowOf(main).getNextStartedActivity(), 110, 0);
    }

    @Test
    public void loginSyncsThePlanLoadsHomeAndRefreshes() {
        setUpPlan(0);
        CoursesExerciseBean guestFavourite = new CoursesExerciseBean();
        guestFavourite.setId(105);
        guestFavourite.setName("Leg day");
        repository.toggleCollection(app, guestFavourite, 0, 0).blockingFirst();
        // The user's other device (its first request names the user): a muscle plan, a
        // favourite and a training.
        CourseHttpService api = repository.getService(CourseHttpService.class);
        api.home(8).blockingFirst();
        api.getPlan(1, 1, 1).blockingFirst();
        api.collection(112, 1, "8").blockingFirst();
        api.saveTraining(5, 103, "" + (now - 600), "300", "[]", null).blockingFirst();

        MainActivity main = (MainActivity) startApp();
        Events events = listen();
        logIn(8);

        // Login uploads the guest favourite 105 and keeps the server's 112.
        assertEquals(new HashSet<>(Arrays.asList(105, 112)), StubServerRule.get().getCollections(8));
        // Login posts exactly one refresh and no tab change.
        assertEquals(Arrays.<Object>asList("refresh"), events.seen);
        // Today's card now comes from the server plan, not the local goal-0 plan.
        assertEquals("Upper-body power", text(planCard(main, 0), R.id.plan_name_tv));
        assertEquals(Arrays.asList("Upper-body power"), names(rowList(main, 1)));
        // The server favourite comes before the guest favourite, Leg day.
        assertEquals(Arrays.asList("Quick stretch", "Leg day"), names(rowList(main, 2)));
    }
}
