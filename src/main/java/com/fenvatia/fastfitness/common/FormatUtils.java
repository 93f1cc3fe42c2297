/*
 * Static formatters that turn seconds, metres, counts and millisecond timestamps into display
 * text; formatTrainSummary joins formatTimeAgo's relative time with a completion count, or returns
 * a fixed message when the count is zero or less.
 */
package com.fenvatia.fastfitness.common;

import com.fenvatia.fastfitness.R;
import com.fenvatia.library.util.UnixTimeHelper;

import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;

public class FormatUtils {
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;
    public static final int CODE_3 = 3;
    public static final int CODE_4 = 4;
    public static final int CODE_5 = 5;
    public static final int CODE_6 = 6;
    public static final int CODE_7 = 7;
    public static final int CODE_8 = 8;
    public static final int CODE_9 = 9;
    public static final int CODE_10 = 10;

    public static final int CODE_100 = 100;
    public static final int CODE_101 = 101;


    public static String formatPace(int distanceM, int durationSeconds) {
        // Seconds per kilometre: 1500 s over 5000 m gives 1500 / 5.0 = 300, shown as 5′00″. A zero
        // distance gives Infinity, which the int cast clamps to Integer.MAX_VALUE.
        float paceSeconds =  durationSeconds / (distanceM * 1.0f / 1000);
        int speedSeconds = (int) paceSeconds;
        return formatMinutesSeconds(speedSeconds);
    }

    //输出X'XX"
    public static String formatMinutesSeconds(int seconds) {
        float secondsFloat = seconds;
        NumberFormat formatter = NumberFormat.getNumberInstance();
        formatter.setMinimumIntegerDigits(2);

        // Minutes are not capped and seconds pad to two digits: 3700 gives 61′40″.
        return (int)(secondsFloat / 60) + "′" + formatter.format((int)(secondsFloat % 60)) + "″";
    }

    //输出XX:XX:XX
    public static String formatDuration(int sec) {
        // Hours are not wrapped at 24: 3725 gives 01:02:05 and 90000 gives 25:00:00.
        int hour = sec / 3600;
        int minute = (sec / 60) % 60;
        int second = sec % 60;

        //时分秒按照一位数显示前面补0
        NumberFormat formatter = NumberFormat.getNumberInstance();
        formatter.setMinimumIntegerDigits(2);

        String hr = formatter.format(hour);
        String mi = formatter.format(minute);
        String se = formatter.format(second);

        return hr + ":" + mi + ":" + se;
    }

    /***
     * 输出计数单位
     */
    public static String getUnitLabel(int type){
        if (type == CODE_2) {//计时
            return "″";
        }else{
            return ResourceUtils.getString(R.string.my_plan_once);
        }
    }

    /**
     * 格式化数量，达到1000的用K显示
     */
    public static String formatCount(int count) {
        // At 1000 or more the value is divided by 1000 and rounded to one decimal by the helper
        // before K is appended; smaller and negative counts print unchanged.
        if (count >= 1000) {
            return UnixTimeHelper.roundFloat(count / 1000f, 1) + "K";
        }
        return count + "";
    }

        /**
        * 训练记录显示
        */
        public static String formatTrainSummary(long time, int count) {
            if (count <= 0) {
                return "还未进行过训练";
            } else {
                String countDesc = "已完成"+count+"次";

                return  formatTimeAgo(time)+" " +countDesc;
            }
        }

    /**
     * unixtime is in milliseconds. Future times give an empty string, up to 60 s counts as just
     * now, then whole minutes (90 s gives 1), then whole hours only within 24 h and on the same
     * day of month; anything else becomes a day count from DateUtils.
     */
    public static String formatTimeAgo(long unixtime) {
        Date now = new Date();
        long nowTime = now.getTime();

        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(unixtime);
        Calendar nowDate = Calendar.getInstance();

        long interval = (nowTime - unixtime) / 1000;
        if (interval < 0) {
            return "";
        } else if (interval <= 60) {
            return "刚刚";
        } else if (interval < 3600) {
            return (interval / 60) + "分钟前";
        } else if (interval < 3600 * 24 && nowDate.get(Calendar.DAY_OF_MONTH) == date.get(Calendar.DAY_OF_MONTH)) {
            return (interval / 3600) + "小时前";
        }else {
            return DateUtils.daysBetweenDates(date.getTime(), now) + "天前";
        }
    }
}
