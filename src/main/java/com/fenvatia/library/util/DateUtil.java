package com.fenvatia.library.util;

import android.annotation.SuppressLint;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Every formatter in this class uses the device's default locale and default time zone, so the
 * same Date can print differently on different devices. A new SimpleDateFormat is built on each
 * call because that class is not thread-safe and must not be shared as a static.
 */
@SuppressLint("SimpleDateFormat")
public final class DateUtil {

	/**
	 * Return the current Date.
	 * 
	 * @return current Date
	 */
	public static Date getCurrentDate() {
		return new Date();
	}

	/**
	 * 获取基础日期
	 * 
	 * @return
	 */

	public static Date getBaseDate() {
		return parseDefault("2001-01-01 00:00:01");
	}

	/**
	 * 获取当前年份
	 * 
	 * @return
	 */
	public static int getCurrentYear() {
		SimpleDateFormat sdf = new SimpleDateFormat(EnumDateFormatter.DATE_YEAR_NUM.getFormatter());
		return Integer.valueOf(sdf.format(new Date()));
	}

	/**
	 * 是否闰年
	 * 
	 * @param year
	 * @return
	 */
	public static boolean isLeapYear(int year) {
		// Gregorian rule: a year divisible by 100 is a leap year only if it is also divisible by
		// 400.
		return (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0);

	}

	
	/**
	 * Return the current date time str.
	 * 
	 * @return the current date time str
	 */
	public static String getCurrentDateTime() {
		SimpleDateFormat formatterTime = new SimpleDateFormat(EnumDateFormatter.DATE_TIME_STR.getFormatter());
		return formatterTime.format(new Date());
	}
	
	
	public static int formatDateToInt(Date date, EnumDateFormatter format) {
		// Strips '-', ':' and ' ' from the pattern so the output is digits only and can go through
		// Integer.valueOf. A pattern that yields ten or more digits exceeds int range and
		// Integer.valueOf throws NumberFormatException.
		String dateStr = format.getFormatter().replace("-"	, "").replace(":", "").replace(" " , "");

		java.text.SimpleDateFormat formatter = new java.text.SimpleDateFormat(dateStr);
		return Integer.valueOf(formatter.format(date));
	}
	
	public static int getYear(Date date){
		return formatDateToInt(date, EnumDateFormatter.DATE_YEAR_NUM);
	}
	
	public static short getMonth(Date date){
		
		return Short.valueOf(String.valueOf(formatDateToInt(date, EnumDateFormatter.DATE_MOTH_NUM)));
	}

	/**
	 * Return the current date str.
	 * 
	 * @return the current date time str
	 */
	public static String getCurrentShortDate() {
		return new SimpleDateFormat(EnumDateFormatter.DATE_NUM_2.getFormatter()).format(new Date());
	}

	/**
	 * Return the current date time num string
	 * 
	 * @return the current date time num
	 */
	public static String getCurrentDateTimeNum() {
		SimpleDateFormat sd = new SimpleDateFormat(EnumDateFormatter.DATE_TIME_NUM.getFormatter());
		return sd.format(new Date());
	}

	/**
	 * Return the current date time format.
	 * 
	 * @return the current date time
	 */
	public static String getCurrentLongDateTime() {
		SimpleDateFormat formatterTime = new SimpleDateFormat(EnumDateFormatter.DATE_TIME_LONG_STR.getFormatter());
		return formatterTime.format(new Date());
	}

	/**
	 * Return the current date time num string
	 * 
	 * @return the current date time num
	 */
	public static String getCurrentLongDateTimeNum() {
		SimpleDateFormat sd = new SimpleDateFormat(EnumDateFormatter.DATE_TIME_LONG_NUM.getFormatter());
		return sd.format(new Date());
	}

	/**
	 * Return the current date time with yyyy-MM-dd str.
	 * 
	 * @return the current date time year-month-day
	 */
	public static String getCurrentDateString() {
		SimpleDateFormat sd = new SimpleDateFormat(EnumDateFormatter.DATE_STR.getFormatter());
		return sd.format(new Date());
	}

	/**
	 * Return a String with the format yyyyMMdd
	 * 
	 * @return a String with the format yyyyMMdd
	 */
	public static String getCurrentDateNumber() {
		SimpleDateFormat sd = new SimpleDateFormat(EnumDateFormatter.DATE_NUM.getFormatter());
		return sd.format(new Date());
	}

	/**
	 * Returns a String with the format yyyyMM
	 * 
	 * @return a String with the format yyyyMM
	 */
	public static String formatMonth(Date date) {
		if (date == null) {
			date = new Date();
		}
		SimpleDateFormat sd = new SimpleDateFormat(EnumDateFormatter.DATE_MONTH_NUM.getFormatter());
		return sd.format(date);
	}

	/**
	 * Returns a int with the format yyyyMMdd
	 * 
	 * @return a int with the format yyyyMMdd
	 */
	public static int getCurrentDateNum() {
		SimpleDateFormat sd = new SimpleDateFormat(EnumDateFormatter.DATE_NUM.getFormatter());
		return Integer.valueOf(sd.format(new Date()));
	}

	/**
	 * Returns a int with the format yyyyMMdd
	 * 
	 * @return a int with the format yyyyMMdd
	 */
	public static int getDateNum(Date date) {
		SimpleDateFormat sd = new SimpleDateFormat(EnumDateFormatter.DATE_NUM.getFormatter());
		return Integer.valueOf(sd.format(date));
	}

	/**
	 * Returns a String with the format yyyy-MM-dd HH:00
	 * 
	 * @return a String with the format yyyy-MM-dd HH:00
	 */
	public static String getCurrentHourString() {
		SimpleDateFormat sd = new SimpleDateFormat(EnumDateFormatter.DATE_TIME_HOUR_STR.getFormatter());
		return sd.format(new Date());
	}

	/**
	 * Returns a String with the format yyyyMMddHH
	 * 
	 * @return a String with the format yyyyMMddHH
	 */
	public static String getCurrentHourNum() {
		SimpleDateFormat sd = new SimpleDateFormat(EnumDateFormatter.DATE_TIME_HOUR_NUM.getFormatter());
		return sd.format(new Date());
	}

	/**
	 * Returns a String with the format yyyyMMdd
	 * 
	 * @return a String with the format yyyyMMdd
	 */
	public static String formatDateNum(Date date) {
		SimpleDateFormat sd = new SimpleDateFormat(EnumDateFormatter.DATE_NUM.getFormatter());
		return sd.format(date);
	}

	/**
	 * Returns a String with the format yyyy-MM-dd
	 * 
	 * @return a String with the format yyyy-MM-dd
	 */
	public static String formatDate(Date date) {
		SimpleDateFormat sd = new SimpleDateFormat(EnumDateFormatter.DATE_STR.getFormatter());
		return sd.format(date);
	}

	/**
	 * Returns a String with the format MMddHH
	 * 
	 * @return a String with the format MMddHH
	 */
	public static String getCurrentMonthDayHour() {
		SimpleDateFormat sd = new SimpleDateFormat("MMddHH");
		return sd.format(new Date());
	}

	/**
	 * Returns a String with the format yyyy-MM-dd
	 * 
	 * @return a String with the format yyyy-MM-dd
	 */
	public static String formatDateString(Date date) {
		SimpleDateFormat sd = new SimpleDateFormat(EnumDateFormatter.DATE_STR.getFormatter());
		return sd.format(date);
	}

	/**
	 * Returns a String with the format HH
	 * 
	 * @return a String with the format HH
	 */
	public static String formatHour(Date date) {
		SimpleDateFormat sd = new SimpleDateFormat(EnumDateFormatter.DATE_HOUR_STR.getFormatter());
		return sd.format(date);
	}

	public static String formatDateTime(Date date) {
		SimpleDateFormat sd = new SimpleDateFormat(EnumDateFormatter.DATE_TIME_STR.getFormatter());
		return sd.format(date);
	}

	/**
	 * Returns a String with format
	 * 
	 * @param formatter
	 * @return a String with format
	 */
	public static String formatWith(Date date, EnumDateFormatter formatter) {
		SimpleDateFormat sd = new SimpleDateFormat(formatter.getFormatter());
		return sd.format(date);
	}

	/**
	 * Returns null when the text does not match the pattern; the ParseException is only printed.
	 */
	public static Date parseDate(String strdate, EnumDateFormatter sdate) {
		java.util.Date StrDate;
		SimpleDateFormat sdf = new SimpleDateFormat(sdate.getFormatter());
		try {
			StrDate = sdf.parse(strdate);
		} catch (ParseException e) {
			StrDate = null;
			e.printStackTrace();
		}

		return StrDate;
	}

	/**
	 * Returns null for null input and for text that fails to parse with DATE_STR.
	 */
	public static Date parseDefault(String str) {
		if (str == null || str == "")
			return null;
		SimpleDateFormat sdf = new SimpleDateFormat(EnumDateFormatter.DATE_STR.getFormatter());
		Date date = null;
		try {
			date = sdf.parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * 
	 * @param strDate
	 *            年月日时分秒 yyyy-MM-dd HH:mm:ss
	 * @return
	 */
	public static Date parseDateTime(String strDate) {
		java.util.Date date;
		SimpleDateFormat sdf = new SimpleDateFormat(EnumDateFormatter.DATE_TIME_STR.getFormatter());
		try {
			date = sdf.parse(strDate);
		} catch (ParseException e) {
			date = null;
			e.printStackTrace();
		}

		return date;
	}

	/**
	 * 获取当月的 首末时间
	 * 
	 * @return
	 */
	public static Date[] getMonthRange(int monthOffset) {
		// Both entries stay null if the calendar work throws.
		Date[] ms = new Date[2];
		try {
			Calendar dateFirst = Calendar.getInstance();
			// The month is shifted before the day is set, so a day that doesn't exist in the
			// target month is clamped by add() and then overwritten with 1.
			dateFirst.add(Calendar.MONTH, monthOffset);
			dateFirst.set(Calendar.DAY_OF_MONTH, 1);
			Date a = dateFirst.getTime();
			ms[0] = a;
			dateFirst.add(Calendar.MONTH, 1);
			// Day 0 is resolved by the lenient Calendar as the last day of the previous month,
			// which here is the month ms[0] is in. Both ends keep the current time of day.
			dateFirst.set(Calendar.DAY_OF_MONTH, 0);
			a = dateFirst.getTime();
			ms[1] = a;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ms;

	}

	public static Date parseDateStr(String strDate) {
		return parseDateWithPattern(strDate, EnumDateFormatter.DATE_STR.getFormatter());
	}
	
	public static Date parseDateTimeStr(String dateString){
		return parseDateWithPattern(dateString, EnumDateFormatter.DATE_TIME_STR.getFormatter());
	}

	/**
	 * A null pattern falls back to DATE_TIME_STR. Any exception, including a bad pattern or null
	 * text, yields null.
	 */
	public static Date parseDateWithPattern(String strDate, String pattern) {

		if (pattern == null) {
			pattern = EnumDateFormatter.DATE_TIME_STR.getFormatter();
		}
		java.util.Date date;
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		try {
			date = sdf.parse(strDate);
		} catch (Exception e) {
			date = null;
			e.printStackTrace();
		}
		return date;
	}

	public static String formatDefault(Date date) {
		return formatDateWithPattern(date, null);
	}

	/**
	 * A null pattern means "yyyy-MM-dd". Any exception, such as an invalid pattern, makes this
	 * return null.
	 */
	public static String formatDateWithPattern(Date date, String pattern) {
		try {
			if (pattern == null) {
				pattern = "yyyy-MM-dd";
			}
			SimpleDateFormat sdf = new SimpleDateFormat(pattern);
			return sdf.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String formatDateTimeWithPattern(Date date, String pattern) {
		try {
			if (pattern == null) {
				pattern = "yyyy-MM-dd HH:mm:ss";
			}
			SimpleDateFormat sdf = new SimpleDateFormat(pattern);
			return sdf.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	
	/**
	 * 获取当前日期是当年的第几周
	 * 
	 * @param date
	 *            当前日期
	 * @return 当前日期是该年的第几周
	 */
	public static int getWeekOfYear(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);

		// Returns Calendar's week number minus one, so the first week of the year gives 0.
		return c.get(Calendar.WEEK_OF_YEAR) - 1;
	}

	public static Date getWeekStart(Date date) {
		Date retStart;
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// The week is anchored on Sunday before DAY_OF_WEEK is set. Under a Monday-first locale,
		// setting SUNDAY would otherwise land on the Sunday after the date. The time of day is
		// kept.
		c.setFirstDayOfWeek(Calendar.SUNDAY);// 设置周日为第一天
		c.set(Calendar.DAY_OF_WEEK, c.SUNDAY);// 获取这周周日的日期

		retStart = c.getTime();
		return retStart;
	}

	public static Date getWeekEnd(Date date) {
		Date retEnd;

		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.setFirstDayOfWeek(Calendar.SUNDAY);// 设置周日为第一天
		c.set(Calendar.DAY_OF_WEEK, c.SATURDAY);// 获取这周周六的日期
		retEnd = c.getTime();
		return retEnd;
	}

	public static Date getMonthEnd(Date date) {
		Date retEnd;

		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// getActualMaximum accounts for 28, 29, 30 or 31 days. The time of day is kept.
		int maxValue = c.getActualMaximum(c.DAY_OF_MONTH);

		c.set(c.DAY_OF_MONTH, maxValue);
		retEnd = c.getTime();
		return retEnd;
	}

	

	public static short getSeason(Date date) {
		int season;
		int month = formatDateToInt(date, EnumDateFormatter.DATE_MOTH_NUM);
		// 季度：1-3月为1，4-6月为2，7-9月为3，10-12月为4
		switch (month) {
		case 1:
		case 2:
		case 3:
			season = 1;
			break;
		case 4:
		case 5:
		case 6:
			season = 2;
			break;
		case 7:
		case 8:
		case 9:
			season = 3;
			break;
		case 10:
		case 11:
		case 12:
			season = 4;
			break;
		default:
			season = 0;
			break;
		}
		return (short) season;

	}
	
	
	
	public static short getIsoWeekDay(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). Minus one gives 0 for Sunday, which is
		// mapped to 7, so Monday is 1 and Sunday is 7.
		int day =  calendar.get(Calendar.DAY_OF_WEEK) - 1;
		
		return Short.valueOf(String.valueOf(day == 0 ? 7 : day));
	}
	
	
	public static short getWeekDay(Date date){
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// The result runs from 0 for Sunday to 6 for Saturday.
		int day =  calendar.get(Calendar.DAY_OF_WEEK) - 1;
		return Short.valueOf(String.valueOf(day));
	}
	
	
	public static Date addDays(Date date, int count) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.add(Calendar.DATE, count);
		return cal.getTime();
	}
	
	public static Date dateFromUnixSeconds(Integer unixSeconds) {
		// The 1000L literal widens the product to long before multiplying, so large second counts
		// don't overflow int. A null argument throws on unboxing.
		Long millis = unixSeconds * 1000L;
		return new Date(millis);
	}

	public static int parseToUnixSeconds(String date) {
		// The text must match DATE_TIME_STR. parseDate returns null otherwise, and getTime() on
		// that null throws.
		return (int) Math.round(parseDate(date, EnumDateFormatter.DATE_TIME_STR).getTime() / 1000d);
	}

	public static int getCurrentUnixTime() {
		return (int) Math.round(getCurrentDate().getTime() / 1000d);
	}

	public static Long getCurrentMillis() {
		return getCurrentDate().getTime();
	}
	
	/**
	 * 日期转换成unix时间戳
	 * @param date
	 * @return
	 */
	public static int toUnixTime(Date date){
		return (int) Math.round(date.getTime() / 1000d);
	}
	
	/**
	 * Converts an int value with seconds since 01/01/2000 to a formatted date
	 * 
	 * @param secondsSince2000
	 * @return the converted date as String
	 */
	public static String formatSecondsSince2000(int secondsSince2000) {
		Calendar calendar = Calendar.getInstance();
		// The constant is the epoch, in milliseconds, that the seconds count from. The
		// multiplication is done in long so large counts don't overflow.
		calendar.setTimeInMillis(946656000000L + secondsSince2000 * 1000L);

		SimpleDateFormat sdfTime = new SimpleDateFormat(EnumDateFormatter.DATE_TIME_HOUR_STR.getFormatter());
		return sdfTime.format(calendar.getTime());
	}

	public static String formatSecondsSince2000Hour(int secondsSince2000) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis((946656000000L + secondsSince2000 * 1000L));

		SimpleDateFormat sdfTime = new SimpleDateFormat(EnumDateFormatter.DATE_TIME_HOUR_STR.getFormatter());
		return sdfTime.format(calendar.getTime());
	}

	public static String toMinutesString(long duration) {
		try {
			// Integer division truncates, so 150000 ms gives "2".
			return String.valueOf((int) (duration / 1000L / 60L));
		} catch (Exception e) {
			Log.e("DateHelper", e.toString());
			return "";
		}
	}
	
	
	public static short getDay(Date date){
		return Short.valueOf(String.valueOf(formatDateToInt(date, EnumDateFormatter.DATE_DAY_NUM)));
	}
	
	 /** 
     * 获取date距现在时间days数的日期
     */  
    public static Date getDateAfterDays(int days) {  
        Date date1 = new Date();  
        // The leading 24l makes the whole product long. This adds exact 86,400,000 ms steps, not
        // calendar days as addDays does, so it can land an hour off across a daylight-saving
        // change.
        date1.setTime(System.currentTimeMillis() + 24l*60*60*1000*days);  
        return date1;  
    }  
    
	/**
	 * Returns a String with the format HH:00
	 * 
	 * @return a String with the format HH:00
	 */
	public static String formatHourShort(Date date) {
		// A null date means now.
		if(date == null){
			date = new Date();
		}
		SimpleDateFormat sd = new SimpleDateFormat(EnumDateFormatter.DATE_TIME_HOUR_SHORT_STR.getFormatter());
		return sd.format(date);
	}
	
	
	public static int getDayStartUnix(Date date) {
		// A null date yields 0.
		if (date == null) {
			return 0;
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
		calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
		calendar.set(Calendar.DATE, calendar.get(Calendar.DATE));
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
	
		return (int) (calendar.getTime().getTime() / 1000);
	}
	
	
	/**
	 * 根据年份和月份获取该月的第一天是星期几
	 * @param y
	 * @param m
	 * @return 0:星期天 1:星期一
	 */
	public static int getFirstWeekdayOfMonth(int y, int m) {
		Calendar c = Calendar.getInstance();
		// m is 1-based while Calendar months are 0-based. The result runs from 0 for Sunday to 6
		// for Saturday.
		c.set(y, m - 1, 1); // 把日期设置为当月第一天
		c.set(Calendar.DATE, c.getActualMinimum(Calendar.DATE));// 日期设为该月第一天
		return c.get(Calendar.DAY_OF_WEEK) - 1; // 0：周日，1：周一
	}
	
	
	
	/**
	 * 根据年份和月份获得改月的天数
	 * @param year
	 * @param month
	 * @return
	 */
	public static int getDaysInMonth(int year, int month) {
		Calendar c = Calendar.getInstance();
		// The day is set to 1 so that today's day number, for example 31, can't roll the calendar
		// into the following month before the maximum is read. month is 1-based.
		c.set(year, month -1, 1); // 把日期设置为当月第一天
		return c.getActualMaximum(Calendar.DATE);
	}
	
	
	
	
	/**
	 * 时区之后的 0点
	 * @return
	 */
	public static int getTodayStartUnixWithZone() {
		
		Calendar todayStart = Calendar.getInstance(); 
		todayStart.set(Calendar.HOUR_OF_DAY, 0); 
		todayStart.set(Calendar.MINUTE, 0); 
		todayStart.set(Calendar.SECOND, 0); 
		todayStart.set(Calendar.MILLISECOND, 0); 
		int time = (int) (todayStart.getTimeInMillis() / 1000);
		// Shifts the local-midnight timestamp by the zone's raw offset. In UTC+8 that adds 28800
		// seconds. getRawOffset excludes daylight saving.
		time = addTimeZoneOffset(time);
		return time;
	}
	
	/**
	 * 时区之前的 0点
	 * @return
	 */
	public static int getTodayStartUnix() {
		
		Calendar todayStart = Calendar.getInstance(); 
		todayStart.set(Calendar.HOUR_OF_DAY, 0); 
		todayStart.set(Calendar.MINUTE, 0); 
		todayStart.set(Calendar.SECOND, 0); 
		todayStart.set(Calendar.MILLISECOND, 0); 
		return (int) (todayStart.getTimeInMillis() / 1000);
	}
	
	
	
	/**
	 * 在时间戳上加上时区偏移量
	 * @param time
	 * @return
	 */
	public static int addTimeZoneOffset(int time) {
		int timeZone = getTimeZoneOffsetSeconds();
		return time + timeZone;
	}
	
	
	
	/**
	 * 获取时区偏移量
	 * @return
	 */
	public static int getTimeZoneOffsetSeconds() {
		TimeZone tz = TimeZone.getDefault();
		return tz.getRawOffset() / 1000;
	}
	
	
	/**
	 * 获取今天0点的时间戳（秒）
	 * @return
	 */
	public static int getDayStartSeconds() {
		// Local midnight of today in epoch seconds; same result as getTodayStartUnix.
		int dayStart = 0;
		Calendar todayStart = Calendar.getInstance();
		todayStart.set(Calendar.HOUR_OF_DAY, 0);
		todayStart.set(Calendar.SECOND, 0);
		todayStart.set(Calendar.MINUTE, 0);
		todayStart.set(Calendar.MILLISECOND, 0);

		dayStart = (int) (todayStart.getTimeInMillis() / 1000);
		return dayStart;
	}
	
	
	
	
	
}
