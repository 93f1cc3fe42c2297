package com.fenvatia.fastfitness.common;

import android.content.Context;

import com.fenvatia.library.util.DateUtil;
import com.fenvatia.library.util.EnumDateFormatter;

import java.util.Calendar;
import java.util.Date;

/**
 * Week and day helpers for the data tab. Times are unix seconds; a week starts on Monday 00:00 in
 * the device's time zone.
 */
public class DateTimeUtils {

    /**
     * Monday 00:00 of the week that contains date, in unix seconds.
     */
    public static int getWeekStartNum(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, 1 - getMondayBasedWeekday(date));
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return (int) (calendar.getTimeInMillis() / 1000);
    }

    /**
     * Monday to Sunday of the week starting at weekStartSec, e.g. "03月04日-03月10日".
     */
    public static String formatWeekRange(int weekStartSec) {
        Date start = new Date(weekStartSec * 1000L);
        Date end = DateUtil.addDays(start, 6);
        return formatDateWith(start, EnumDateFormatter.DATE_MONTH_NUM) + "-"
                + formatDateWith(end, EnumDateFormatter.DATE_MONTH_NUM);
    }

    /**
     * Adds calendar days, so the time of day stays the same across a daylight-saving change.
     */
    public static int addDays(int days, int sec) {
        return (int) (DateUtil.addDays(new Date(sec * 1000L), days).getTime() / 1000);
    }

    public static int subtractDays(int days, int sec) {
        return addDays(-days, sec);
    }

    /**
     * Whole minutes, rounded up: 61 s gives 2.
     */
    public static int toCeilMinutes(int seconds) {
        return (int) Math.ceil(seconds / 60d);
    }

    public static String formatDateWith(Date date, EnumDateFormatter formatter) {
        return DateUtil.formatWith(date, formatter);
    }

    public static String getWeekdayName(Context context, int sec) {
        return DateUtils.getWeekName(context, getDayOfWeek(new Date(sec * 1000L)));
    }

    /**
     * Calendar.DAY_OF_WEEK: Calendar.SUNDAY (1) to Calendar.SATURDAY (7).
     */
    public static int getDayOfWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * Monday 1 to Sunday 7.
     */
    public static int getMondayBasedWeekday(Date date) {
        return DateUtil.getIsoWeekDay(date);
    }

    /**
     * Calendar days from from to to; see DateUtils.daysBetweenDates.
     */
    public static int daysBetween(Date from, Date to) {
        return DateUtils.daysBetweenDates(from, to);
    }
}
