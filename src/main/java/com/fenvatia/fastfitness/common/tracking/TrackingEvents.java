/*
 * String constants naming analytics events, grouped by screen. They cover home tabs and plan
 * entries, discover categories with body-area and level filters, and course actions from
 * collecting to closing.
 */
package com.fenvatia.fastfitness.common.tracking;

public class TrackingEvents {
    /**
     * Each value is sent as the event name, so renaming a value changes the name recorded from
     * then on.
     */
    public static final String homeTabSport = "seven_home_tab_sport";
    public static final String homeTabDiscover = "seven_home_tab_discover";
    public static final String homePlanToday = "seven_home_plan_today";
    public static final String homePlanTomorrow = "seven_home_plan_tomorrow";
    public static final String homePlanAcquired = "seven_home_plan_acquired";
    public static final String homeRecent = "seven_home_recent";
    public static final String homeCollect = "seven_home_collect";
    /**
     * Discover entries start with aerobic and power, then narrow power by body area and by levels
     * L1 to L3.
     */
    public static final String discoverAerobic = "seven_discover_aerobic";
    public static final String discoverPower = "seven_discover_power";
    public static final String discoverPowerWholebody = "seven_discover_power_wholebody";
    public static final String discoverPowerUpperbody = "seven_discover_power_upperbody";
    public static final String discoverPowerLowerbody = "seven_discover_power_lowerbody";
    public static final String discoverPowerCore = "seven_discover_power_core";
    public static final String discoverPowerL1 = "seven_discover_power_L1";
    public static final String discoverPowerL2 = "seven_discover_power_L2";
    public static final String discoverPowerL3 = "seven_discover_power_L3";
    /**
     * Course actions cover collecting, cancelling a collect, starting, completing, starting a set,
     * and closing.
     */
    public static final String courseCollect = "seven_course_collect";
    public static final String courseCancelCollect = "seven_course_cancelcollect";
    public static final String courseStart = "seven_course_start";
    public static final String courseCompleteBtn = "seven_course_complete_btn";
    public static final String setCourseStart = "seven_set_course_start";
    public static final String courseClose = "seven_course_close";
}
