/*
 * Drives the data tab end to end: trainings are made by finishing courses at chosen start times,
 * then the tab's totals, week header, day emojis, grouped records and login header are checked
 * after arrow taps, logins and logouts. Times count from LAST_WEEK, the Monday that opens last
 * week, so most records sit one previous-week tap back from the week first shown. figures() packs
 * the all-time and weekly numbers into one string, so one assertion covers seven views. The same
 * figures are expected as a guest and when logged in.
 */
package com.fenvatia.fastfitness.ui.activity.main.data;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.common.DateTimeUtils;
import com.fenvatia.fastfitness.ui.activity.LoginActivity;
import com.fenvatia.fastfitness.ui.activity.setting.AccountActivity;
import com.fenvatia.fastfitness.ui.activity.setting.SettingActivity;
import com.fenvatia.fastfitness.ui.activity.setting.UserInformationActivity;
import com.fenvatia.fastfitness.ui.view.rectrecycleview.RectView;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DataTabTest extends DataAreaTestCase {
    /**
     * Start times are Unix seconds, as the Date(... * 1000L) checks below show, so these constants
     * are second counts.
     */
    private static final int HOUR = 3600, DAY = 24 * HOUR;

    /** Course 101 (45 kcal in 420 s): Monday 300 s + 200 s, Tuesday 200 s of last week. */
    private void trainLastWeek() {
        openCourse(101);
        // At 45 kcal per 420 s, 300 s gives 45 × 300 / 420 = 32.1 and each 200 s gives 21.4, shown
        // as 32 and 21; the first two runs fall on Monday, the third on Tuesday.
        complete(101, LAST_WEEK + 10 * HOUR, 300);
        complete(101, LAST_WEEK + 12 * HOUR, 200);
        complete(101, LAST_WEEK + DAY + 9 * HOUR, 200);
    }

    /**
     * Reads which drawable resource the emoji was made from, through Robolectric's drawable
     * shadow, since the ImageView holds no resource id itself.
     */
    private int emoji(int dayId) {
        ImageView view = view(dayId).findViewById(R.id.top_emoji);
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * The outer list and each group's inner list share the id recycle_course: one outer item per
     * day, holding that day's rows. getChildAt reaches only items already laid out.
     */
    private View row(int group, int index) {
        RecyclerView groups = view(R.id.recycle_course);
        RecyclerView rows = groups.getChildAt(group).findViewById(R.id.recycle_course);
        return rows.getChildAt(index);
    }

    private static String rowText(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void guestWeekFromLocalTrainingsAndArrows() {
        openDataTab();
        trainLastWeek();
        // all time: 2 days, 700 s = 12 min, 32 + 21 + 21 kcal; this week is empty
        assertEquals("2 12 74 | 0 0 0 0", figures());
        // The current week is the latest one the arrows reach.
        assertFalse(view(R.id.fl_next_week).isEnabled());

        click(R.id.fl_last_week);
        assertEquals(DateTimeUtils.formatWeekRange(LAST_WEEK), text(R.id.tv_week_date));
        // Last week: 2 days, 3 courses, 700 s (11.7 minutes) shown as 12, and 74 kcal.
        assertEquals("2 12 74 | 2 3 12 74", figures());
        // Monday (500 s over two runs) gets the laughing face, Tuesday (200 s) the sad one, and
        // Wednesday, with nothing, the empty one.
        assertEquals(R.drawable.emoji_laugh, emoji(R.id.day1));
        assertEquals(R.drawable.emoji_sad, emoji(R.id.day2));
        assertEquals(R.drawable.emoji_nulldata, emoji(R.id.day3));
        // the week of the first training is as far back as it goes
        assertFalse(view(R.id.fl_last_week).isEnabled());

        click(R.id.fl_next_week);
        // Back on this week the weekly half is empty again while the all-time half keeps its
        // numbers.
        assertEquals("2 12 74 | 0 0 0 0", figures());
        assertEquals(R.drawable.emoji_nulldata, emoji(R.id.day1));
    }

    @Test
    public void recordsGroupedByDayOpenTheirDetail() {
        openDataTab();
        trainLastWeek();
        click(R.id.fl_last_week);
        advance(100);

        // Group labels begin with month and day in this pattern and carry more text after it,
        // hence startsWith.
        SimpleDateFormat day = new SimpleDateFormat("MM月dd日");
        RecyclerView groups = view(R.id.recycle_course);
        assertEquals(2, groups.getAdapter().getItemCount());
        // Groups run newest day first: Tuesday at index 0, then Monday.
        assertTrue(rowText(groups.getChildAt(0), R.id.tv_date).startsWith(day.format(new Date((LAST_WEEK + DAY) * 1000L))));
        assertTrue(rowText(groups.getChildAt(1), R.id.tv_date).startsWith(day.format(new Date(LAST_WEEK * 1000L))));
        assertEquals("Morning cardio", rowText(row(0, 0), R.id.tv_course_name));
        // The count is the run number over all records of the course: Tuesday's run is the third,
        // and in Monday's group the 12:00 run (second) comes before the 10:00 one (first).
        assertEquals("第 3 次", rowText(row(0, 0), R.id.tv_course_num));
        assertEquals("第 2 次", rowText(row(1, 0), R.id.tv_course_num));
        assertEquals("第 1 次", rowText(row(1, 1), R.id.tv_course_num));
        // The first run lasted 300 s, which gives the 32 kcal worked out above.
        assertEquals("32千卡", rowText(row(1, 1), R.id.tv_course_calorie));

        row(1, 1).performClick();
        // Tapping a record opens CourseDetailActivity for that run, with its name, run number,
        // calories and the one action stored in ACTIONS.
        CourseDetailActivity detail = next(main);
        assertEquals("Morning cardio", ((TextView) detail.findViewById(R.id.tv_detail_course_name)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.tv_detail_course_fin_num)).getText().toString().contains("1"));
        assertTrue(((TextView) detail.findViewById(R.id.tv_detail_calorie)).getText().toString().contains("32"));
        RecyclerView actions = detail.findViewById(R.id.recycle_detail_action);
        assertEquals(1, actions.getAdapter().getItemCount());
    }

    @Test
    public void loggedInWeekFromServer() {
        openDataTab();
        login("{\"id\":7,\"phoneNo\":\"13812345678\"}");
        openCourse(102);
        // Two 450 s runs on Wednesday of last week: 900 s is 15 minutes and 130 kcal (65 a run),
        // over 1 day and 2 courses.
        complete(102, LAST_WEEK + 2 * DAY + 8 * HOUR, 450);
        complete(102, LAST_WEEK + 2 * DAY + 20 * HOUR, 450);
        assertEquals("1 15 130 | 0 0 0 0", figures());

        click(R.id.fl_last_week);
        assertEquals("1 15 130 | 1 2 15 130", figures());
        // day3 is Wednesday, the only trained day of that week.
        assertEquals(R.drawable.emoji_laugh, emoji(R.id.day3));
    }

    @Test
    public void headerOpensLoginSettingsAndUserInformation() {
        openDataTab();
        assertTrue(shown(view(R.id.not_login_ll)));
        assertFalse(shown(view(R.id.name_rl)));
        click(R.id.not_login_ll);
        // getNextStartedActivity removes the intent it returns, so each check sees only the screen
        // that the latest click started.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(R.id.right_btn);
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        login("{\"id\":7,\"phoneNo\":\"13812345678\"}");
        assertTrue(shown(view(R.id.name_rl)));
        assertFalse(shown(view(R.id.not_login_ll)));
        // The phone number keeps its first three and last three digits, with the middle five shown
        // as stars.
        assertEquals("138*****678", text(R.id.name_tv));
        click(R.id.avatar_iv);
        assertEquals(UserInformationActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(R.id.name_rl);
        assertEquals(UserInformationActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void courseCompletionLoginAndLogoutReloadTheTab() {
        openDataTab();
        openCourse(101);
        // 420 s of course 101 is 7 minutes and exactly its 45 kcal.
        complete(101, LAST_WEEK + 10 * HOUR, 420);
        assertEquals("1 7 45 | 0 0 0 0", figures());

        click(R.id.not_login_ll);
        LoginActivity loginScreen = next(main);
        login("{\"id\":9,\"realName\":\"小红\"}");
        // A successful login closes the login screen that was opened from the header.
        assertTrue(loginScreen.isFinishing());
        // the guest's training went to the server with the login, and the tab now reads it there
        assertEquals(1, SERVER.get().getTrainings(9).size());
        assertEquals("小红", text(R.id.name_tv));
        click(R.id.fl_last_week);
        assertEquals("1 7 45 | 1 1 7 45", figures());

        click(R.id.right_btn);
        SettingActivity settings = next(main);
        settings.findViewById(R.id.account_rl).performClick();
        AccountActivity account = next(settings);
        account.findViewById(R.id.logout_rl).performClick();
        idle();
        assertTrue(shown(view(R.id.not_login_ll)));
        // After logout every figure is zero; the run recorded earlier as a guest is no longer
        // counted.
        assertEquals("0 0 0 | 0 0 0 0", figures());
    }

    @Test
    public void chartScalesEachWeekByItsOwnLongestDay() {
        openDataTab();
        openCourse(101);
        // Two weeks back one day holds 1000 s; last week one day holds only 100 s.
        complete(101, DateTimeUtils.subtractDays(7, LAST_WEEK) + 10 * HOUR, 1000);
        complete(101, LAST_WEEK + 10 * HOUR, 100);
        click(R.id.fl_last_week);
        // Going back twice and then forward once draws last week right after the 1000 s week, so a
        // scale carried over from that week would fail the check below.
        click(R.id.fl_last_week);
        click(R.id.fl_next_week);
        advance(100);

        RectView chart = view(R.id.rectview);
        assertTrue(chart.getMeasuredHeight() > 0);
        // last week's only day reaches the top of the chart
        assertEquals(0f, chart.valueToY(100), 0.01f);
    }
}
