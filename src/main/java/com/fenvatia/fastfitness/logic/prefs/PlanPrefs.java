/*
 * Persists the user's plan settings in the private "plan_sp" SharedPreferences file: start time,
 * sport rate and goal, the alert switch and time, the goog_comment flag and two JSON strings.
 * getPlanDetail and getCourseSimple read back a PlanBean and a CourseSimpleBean list that the
 * setters saved as fastjson text, and they return null when nothing was saved. Each setter writes
 * with commit() and returns its success flag. Each getter supplies its own default for a missing
 * key.
 */
package com.fenvatia.fastfitness.logic.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.alibaba.fastjson.JSON;
import com.fenvatia.fastfitness.MainApplication;
import com.fenvatia.fastfitness.logic.bean.PlanBean;
import com.fenvatia.fastfitness.ui.activity.main.data.CourseSimpleBean;

import java.util.List;

public class PlanPrefs {

    /**
     * The MODE_ and LEVEL_ constants are plain ints from 0 to 2; nothing in this class checks
     * stored values against them.
     */
    public static final int MODE_FIRST = 0;

    public static final int MODE_SECOND = 1;

    public static final int MODE_THIRD = 2;

    public static final int LEVEL_FIRST = 0;

    public static final int LEVEL_SECOND = 1;

    public static final int LEVEL_THIRD = 2;

    private final static String SP_NAME = "plan_sp";

    private final static String KEY_START_TIME = "plan_start_time";

    private final static String KEY_SPORT_RATE = "plan_sport_rate";

    private final static String KEY_SPORT_GOAL = "plan_sport_goal";

    private final static String KEY_PLAN_DETAIL = "plan_detail";

    private final static String KEY_GOOG_COMMENT = "goog_comment";

    private final static String KEY_OPEN_ALERT = "open_alert";

    private final static String KEY_ALERT_TIME = "alert_time";

    private final static String KEY_COURSE_SIMPLE = "course_simple";

    private static SharedPreferences getPrefs() {
        return MainApplication.appContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns 0 when no start time was stored; the unit is whatever the caller of setStartTime
     * used.
     */
    public static int getStartTime() {
        SharedPreferences sp = getPrefs();
        return sp.getInt(KEY_START_TIME, 0);
    }

    public static boolean setStartTime(int startTime) {
        SharedPreferences sp = getPrefs();
        Editor editor = sp.edit();
        editor.putInt(KEY_START_TIME, startTime);
        return editor.commit();
    }

    public static int getSportRate() {
        SharedPreferences sp = getPrefs();
        // Returns -1 for a rate that was never stored, which keeps it apart from a saved 0.
        return sp.getInt(KEY_SPORT_RATE, -1);
    }

    public static boolean setSportRate(int sportRate) {
        SharedPreferences sp = getPrefs();
        Editor editor = sp.edit();
        editor.putInt(KEY_SPORT_RATE, sportRate);
        return editor.commit();
    }

    public static int getSportGoal() {
        SharedPreferences sp = getPrefs();
        // Uses the same -1 default as getSportRate for a goal that was never stored.
        return sp.getInt(KEY_SPORT_GOAL, -1);
    }

    public static boolean setSportGoal(int sportGoal) {
        SharedPreferences sp = getPrefs();
        Editor editor = sp.edit();
        editor.putInt(KEY_SPORT_GOAL, sportGoal);
        return editor.commit();
    }

    public static boolean isGoogComment() {
        // Stays false until setGoogComment(true) has been committed.
        return getPrefs().getBoolean(KEY_GOOG_COMMENT, false);
    }

    public static boolean setGoogComment(boolean googComment) {
        SharedPreferences sp = getPrefs();
        Editor editor = sp.edit();
        editor.putBoolean(KEY_GOOG_COMMENT, googComment);
        return editor.commit();
    }

    public static boolean isOpenAlert() {
        return getPrefs().getBoolean(KEY_OPEN_ALERT, false);
    }

    public static boolean setOpenAlert(boolean b) {
        SharedPreferences sp = getPrefs();
        Editor editor = sp.edit();
        editor.putBoolean(KEY_OPEN_ALERT, b);
        return editor.commit();
    }

    public static boolean setAlertTime(int time) {
        SharedPreferences sp = getPrefs();
        Editor editor = sp.edit();
        editor.putInt(KEY_ALERT_TIME, time);
        return editor.commit();
    }

    public static int getAlertTime() {
        // Returns -1 when no alert time was stored. isOpenAlert is a separate flag, so the alert
        // can be switched on with no time saved.
        return getPrefs().getInt(KEY_ALERT_TIME, -1);
    }

    public static PlanBean getPlanDetail() {
        SharedPreferences sp = getPrefs();
        // A null default, not an empty string, lets the check below tell a missing plan apart from
        // stored text.
        String detailString = sp.getString(KEY_PLAN_DETAIL, null);
        if (detailString != null) {
            // fastjson builds a new PlanBean from the stored text on each call, so edits to the
            // returned object are not kept until setPlanDetail runs.
            return JSON.parseObject(detailString, PlanBean.class);
        }
        return null;
    }

    public static boolean setPlanDetail(PlanBean planBean) {
        SharedPreferences sp = getPrefs();
        Editor editor = sp.edit();
        // Serializes the whole bean, so one write replaces any earlier plan.
        String detailString = JSON.toJSONString(planBean);
        editor.putString(KEY_PLAN_DETAIL, detailString);
        return editor.commit();
    }

    public static boolean setCourseSimple(List<CourseSimpleBean> courseSimpleList) {
        SharedPreferences sp = getPrefs();
        Editor editor = sp.edit();
        // Stores the whole list as one JSON array string under course_simple, replacing the
        // previous list.
        String detailString = JSON.toJSONString(courseSimpleList);
        editor.putString(KEY_COURSE_SIMPLE, detailString);
        return editor.commit();
    }

    public static List<CourseSimpleBean> getCourseSimple() {
        SharedPreferences sp = getPrefs();
        String detailString = sp.getString(KEY_COURSE_SIMPLE, null);
        if (detailString != null) {
            // parseArray builds a new list of CourseSimpleBean objects on every call; the method
            // returns null when nothing was stored.
            return JSON.parseArray(detailString, CourseSimpleBean.class);
        }
        return null;
    }

}
