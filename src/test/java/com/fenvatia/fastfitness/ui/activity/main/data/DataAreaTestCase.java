package com.fenvatia.fastfitness.ui.activity.main.data;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.facebook.react.ReactApplication;
import com.fenvatia.fastfitness.AppTestCase;
import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.common.DateTimeUtils;
import com.fenvatia.fastfitness.common.ShareImageUtils;
import com.fenvatia.fastfitness.common.react.LoginModule;
import com.fenvatia.fastfitness.db.table.TrainInfo;
import com.fenvatia.fastfitness.logic.prefs.PlanPrefs;
import com.fenvatia.fastfitness.ui.activity.course.CourseCompleteActivity;
import com.fenvatia.fastfitness.ui.activity.course.CourseRepository;
import com.fenvatia.fastfitness.ui.activity.main.MainActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.Date;

/** The data tab reached from the app's start, with trainings made as the app makes them. */
abstract class DataAreaTestCase extends AppTestCase {
    /** Monday 00:00 of last week; records there are browsed with the previous-week arrow. */
    static final int LAST_WEEK = DateTimeUtils.subtractDays(7, DateTimeUtils.getWeekStartNum(new Date()));
    static final String ACTIONS = "[{\"actionName\":\"开合跳\",\"actionTrainTime\":65,\"createTime\":1,\"id\":1}]";

    MainActivity main;

    /**
     * ShareImageUtils fixes its folder on external storage once per run, as once per process in
     * the app; each test keeps its external storage there and starts without share pictures.
     */
    @Before
    public void keepSharePictureFolder() {
        File images = new File(ShareImageUtils.IMAGE_DIR);
        ShadowEnvironment.setExternalStorageDirectory(images.getParentFile().getParentFile().toPath());
        org.apache.commons.io.FileUtils.deleteQuietly(images);
    }

    /** Takes a plan as the plan screen does, starts the app (now past the plan screens) and opens the data tab. */
    MainActivity openDataTab() {
        PlanPrefs.setSportGoal(0);
        PlanPrefs.setSportRate(0);
        PlanPrefs.setStartTime(new CourseRepository().getTrainPlan().blockingFirst().getStartDate());
        main = (MainActivity) startApp();
        main.findViewById(R.id.main_tab_data).performClick();
        idle();
        return main;
    }

    /** Opens a course as its detail screen does, which stores it in the local course table. */
    void openCourse(int courseId) {
        new CourseRepository().fetchCoursesExercise(String.valueOf(courseId), false).subscribe();
        idle();
    }

    /** Finishes a training as the player does: CourseCompleteActivity with the "trainInfo" extra. */
    CourseCompleteActivity complete(int courseId, int startSec, int seconds) {
        TrainInfo info = new TrainInfo();
        info.setCourseId(courseId);
        info.setTrainStartTime(startSec);
        info.setTrainTime(seconds);
        info.setActionCount(1);
        info.setCourseData(ACTIONS);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseCompleteActivity.class);
        intent.putExtra("trainInfo", info);
        CourseCompleteActivity activity = Robolectric.buildActivity(CourseCompleteActivity.class, intent).setup().get();
        advance(500);
        return activity;
    }

    /** What the login screen's JavaScript calls when a login succeeds. */
    void login(String userJson) {
        ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost().getReactInstanceManager()
                .getCurrentReactContext().getNativeModule(LoginModule.class)
                .loginSuccess("{\"userinfo\":" + userJson + "}");
        idle();
    }

    /** A view of the data tab (other tabs reuse some ids). */
    <T extends View> T view(int id) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DataFragment) {
                return fragment.getView().findViewById(id);
            }
        }
        throw new AssertionError("no data tab");
    }

    void click(int id) {
        view(id).performClick();
        idle();
    }

    String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** Trained days, minutes and calories of all time, then this week's days, courses, minutes and calories. */
    String figures() {
        return text(R.id.tv_total_days) + " " + text(R.id.tv_total_minutes) + " " + text(R.id.tv_total_calories) + " | "
                + text(R.id.tv_week_days) + " " + text(R.id.tv_week_numbers) + " " + text(R.id.tv_week_minutes) + " "
                + text(R.id.tv_week_calories);
    }

    static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

}
