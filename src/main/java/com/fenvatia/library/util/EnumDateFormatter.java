/*
 * Enumerates date and time pattern strings, each paired with an int code. The enum only stores and
 * returns them; callers do the formatting and parsing.
 */
package com.fenvatia.library.util;

/**
 * 时间格式化
 */
public enum  EnumDateFormatter {

    /**
     * The int codes are not unique: 1, 2 and 26 each belong to two constants, so a code alone
     * cannot pick one pattern.
     */
    DATE_STR(1, "yyyy-MM-dd"),  //日期yyyy-MM-dd
    DATE_NUM(2, "yyyyMMdd"),    //日期yyyyMMdd
    /**
     * Same two-digit year pattern as DATE_NUM_2.
     */
    DATE_NUM_YEAR(2, "yy"),    //yy
    DATE_TIME_STR(3, "yyyy-MM-dd HH:mm:ss"),//时间中的年月日yyyy-MM-dd HH:mm:ss
    DATE_TIME_NUM(4, "yyyyMMddHHmmss"),//时间中的年月日yyyyMMddHHmmss
    DATE_HOUR_STR(5, "yyyy-MM-dd-HH"),//日期和小时yyyy-MM-dd-HH
    DATE_HOUR_NUM(6, "yyyyMMddHH"),//日期和小时yyyyMMddHH
    DATE_TIME_HOUR_STR(7, "HH:mm:ss"),//时间HH:mm:ss
    DATE_TIME_HOUR_NUM(8, "HHmmss"),//时间HHmmss
    DATE_TIME_LONG_STR(9, "yyyy-MM-dd HH:mm:ss:SS"),  // yyyy-MM-dd HH:mm:ss:SS
    DATE_TIME_LONG_NUM(10, "yyyyMMddHHmmssSS"),  //yyyyMMddHHmmssSS
    DATE_NUM_2(11, "yy"),    //日期yy
    DATE_YEAR_NUM(20, "yyyy"),    //日期yyyy
    DATE_MOTH_NUM(21, "MM"),    //日期MM 月份
    DATE_DAY_NUM(22, "dd"),    //日期dd
    /**
     * E gives the day-of-week name in the formatter's locale.
     */
    DATE_WEEK_NUM(23, "E"),    //星期
    DATE_TIME_HOUR_SHORT_STR(24, "HH:mm"),//时间HH:mm
    DATE_MONTH_NUM(1, "MM月dd日"),
    DATE_MINUTE_NUM(25, "yyyyMMddHHmm"),  // yyyyMMddHHmm
    DATE_TIME_MM_STR(26, "yyyy-MM-dd HH:mm"),  // yyyy-MM-dd HH:mm
    DATE_TIME_YYYYMM_STR(26, "yyyy年MM月");  // yyyy年MM月

    private int val;
    private String formatter;

    EnumDateFormatter(int val, String str) {
        this.val = val;
        formatter = str;
    }

    public int getVal() {
        return val;
    }

    public String getFormatter() {
        return formatter;
    }
}
