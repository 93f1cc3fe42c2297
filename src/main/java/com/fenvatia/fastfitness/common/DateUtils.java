package com.fenvatia.fastfitness.common;

import android.content.Context;

import com.fenvatia.fastfitness.R;

import java.util.Calendar;
import java.util.Date;

/**
 * Calendar-day helpers in the device's time zone. Not the same class as library.util.DateUtil.
 */
public class DateUtils {

    /**
     * Week names indexed by Calendar.DAY_OF_WEEK - 1 (Sunday first); week_one is Monday.
     */
    private static final int[] WEEK_NAME_IDS = {
            R.string.week_seven,
            R.string.week_one,
            R.string.week_two,
            R.string.week_three,
            R.string.week_four,
            R.string.week_five,
            R.string.week_six
    };

    /**
     * Calendar days from from to to, ignoring the time of day: positive when to is later, 0 on the
     * same day. Rounded so a daylight-saving day of 23 or 25 hours still counts as one.
     */
    public static int daysBetweenDates(Date from, Date to) {
        return (int) Math.round((dayStartMillis(to) - dayStartMillis(from)) / (24 * 60 * 60 * 1000d));
    }

    /**
     * calendarDayOfWeek is a Calendar.DAY_OF_WEEK value, Calendar.SUNDAY (1) to Calendar.SATURDAY (7).
     */
    public static String getWeekName(Context context, int calendarDayOfWeek) {
        return context.getString(WEEK_NAME_IDS[calendarDayOfWeek - 1]);
    }

    private static long dayStartMillis(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
