/*
 * Walks the plan set-up as a user would, tapping real views from the guide through the sport-rate
 * and goal screens. It then checks what PlanPrefs stored and what the main screen's plan list
 * shows. The reset case starts from a stored plan with rate 0 and goal 0 and goes main, settings,
 * intro, rate, goal. It checks that the main screen, opened before the reset, stays alive and
 * shows the new plan's first course.
 */
package com.fenvatia.fastfitness.ui.activity;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.fenvatia.fastfitness.AppTestCase;
import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.logic.bean.PlanBean;
import com.fenvatia.fastfitness.logic.prefs.PlanPrefs;
import com.fenvatia.fastfitness.ui.activity.course.CourseRepository;
import com.fenvatia.fastfitness.ui.activity.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Plan set-up on the first run, and the plan reset from the settings. */
public class PlanSetupTest extends AppTestCase {

    @Test
    public void firstRunSetsUpThePlanAndOpensTheMainScreen() {
        Activity guide = startApp();
        tap(guide, R.id.go_ll);
        Activity rate = next(guide);
        tap(rate, R.id.next_iv);
        // getNextStartedActivity also takes any start off the queue, so the next call after the
        // second tap can only see the start that tap caused.
        assertNull("next is disabled before a rate is chosen", shadowOf(rate).getNextStartedActivity());
        // The middle rate button is stored as sport rate 1 and the muscle-gain goal as goal 1, as
        // the assertions below check.
        tap(rate, R.id.rate_middle_btn);
        tap(rate, R.id.next_iv);
        Activity goal = next(rate);
        tap(goal, R.id.goal_increasing_muscle_btn);
        tap(goal, R.id.next_btn);

        MainActivity main = next(goal);
        PlanBean plan = PlanPrefs.getPlanDetail();
        assertEquals(1, plan.getSportRate());
        assertEquals(1, plan.getGoal());
        // A stored start time is what makes a later start open MainActivity rather than the guide,
        // so it must equal the plan's start date.
        assertEquals(plan.getStartDate(), PlanPrefs.getStartTime());
        assertTrue(guide.isFinishing() && rate.isFinishing() && goal.isFinishing());
        // The expected name comes from the stored plan's first course rather than a fixed string,
        // which ties the shown list to PlanPrefs.
        assertEquals(plan.getSimpleCourseList().get(0).getCourseName(), firstPlanCard(main));
    }

    @Test
    public void planResetFromTheSettingsReplacesThePlan() {
        // Rate 0, goal 0 and the repository plan's start date make a ready plan, so startApp opens
        // MainActivity and the cast holds.
        PlanPrefs.setSportRate(0);
        PlanPrefs.setSportGoal(0);
        PlanPrefs.setStartTime(new CourseRepository().getTrainPlan().blockingFirst().getStartDate());
        MainActivity main = (MainActivity) startApp();
        assertEquals("Morning cardio", firstPlanCard(main));
        tap(main, R.id.main_tab_data);
        // The settings are reached through the right button shown on the data tab.
        tap(main, R.id.right_btn);
        Activity settings = next(main);
        tap(settings, R.id.exercise_set_rl);
        Activity intro = next(settings);
        assertEquals("很少运动", ((TextView) intro.findViewById(R.id.plan_situation_tv)).getText().toString());
        assertEquals("减脂", ((TextView) intro.findViewById(R.id.plan_goal_tv)).getText().toString());
        // Back finishes only the intro; the settings screen stays and opens a fresh intro for the
        // reset.
        tap(intro, R.id.back_iv);
        assertTrue(intro.isFinishing());

        tap(settings, R.id.exercise_set_rl);
        intro = next(settings);
        tap(intro, R.id.reset_btn);
        Activity rate = next(intro);
        // The higher rate button is stored as rate 2, so the first card changes from the rate-0
        // plan's course.
        tap(rate, R.id.rate_height_btn);
        tap(rate, R.id.next_iv);
        Activity goal = next(rate);
        tap(goal, R.id.goal_increasing_muscle_btn);
        tap(goal, R.id.next_btn);

        assertEquals("计划已重置", ShadowToast.getTextOfLatestToast());
        assertTrue(rate.isFinishing() && intro.isFinishing() && settings.isFinishing() && goal.isFinishing());
        assertFalse(main.isFinishing());
        PlanBean plan = PlanPrefs.getPlanDetail();
        assertEquals(2, plan.getSportRate());
        assertEquals(1, plan.getGoal());
        assertEquals("Upper-body power", firstPlanCard(main));
    }

    /**
     * A down and an up at (1, 1) with one timestamp make a click through the view's own touch
     * handling, so a view that ignores touches ignores this too; idle then runs what the click
     * posted.
     */
    private void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    /**
     * Needs the list laid out with at least one child; with none, getChildAt(0) returns null and
     * the lookup throws.
     */
    private static String firstPlanCard(Activity main) {
        RecyclerView row = main.findViewById(R.id.main_plan_rv);
        return ((TextView) row.getChildAt(0).findViewById(R.id.plan_name_tv)).getText().toString();
    }
}
