/*
 * Static helpers for validating phone numbers, emails and passwords, estimating basal metabolic
 * rate, rounding and formatting numbers, parsing text with fallback values, and computing age from
 * a yyyyMMdd birthday. parseIntOr and parseFloatOr fall back on any parse exception, while
 * parseIntSafe, parseDoubleOr and parseFloatSafe first screen the characters with a regex.
 */
package com.fenvatia.library.util;

import android.util.Log;

import java.math.BigDecimal;
import java.util.IllegalFormatException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UnixTimeHelper {
    private static final int DEFAULT_INT = 0;
    private static final double DEFAULT_DOUBLE = 0.00;
    private static final float DEFAULT_FLOAT = 0.0f;

    public static boolean isMobile(String str) {
        final String regex = "^[1][2,3,4,5,6,7,8,9][0-9]{9}$";
        return matchRegex(regex, str);
    }
    public static boolean isEmail(String mail) {
        // Null or blank input returns true; otherwise it needs a local part, an @, and a domain
        // with at least one dotted part.
        if (mail == null || mail.trim().length() < 1) {
            return true;
        }
        return mail.matches("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-\\_]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-\\_\\.]{0,25})+");
    }
    public static boolean isValidPassword(String pwd) {
        if (StringUtil.isNotEmpty(pwd)) {
            return pwd.length() >= 6;
        }
        return false;
    }
    private static boolean matchRegex(String regex, String str) {

        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(str);
        return m.matches();
    }
    /**
     * sex 1 takes +5 and any other value takes −161; results above 100 drop to whole hundreds.
     * Example: 70 kg, 175 cm, age 30, sex 1 gives 700 + 1093.75 − 150 + 5 = 1648.75, cast to 1648,
     * then 1600.
     */
    public static int calcBmr(float height, float age, float weight, int sex) {
        int bmrD = 0;
        if (sex == 1) {
            bmrD = (int)((10 * weight) + (6.25 * height) - (5 * age) + 5);
        } else {
            bmrD = (int)((10 * weight) + (6.25 * height) - (5 * age) - 161);
        }
        if (bmrD > 100) {
            bmrD = (bmrD / 100) * 100;
        }
        return bmrD;
    }
    public static float roundFloat(float value, int digits) {
        if (Float.isNaN(value) || value == 0) {
            return 0;
        }
        // Going through value + "" uses the float's shortest decimal text, so 2.345f rounds as
        // 2.345 to 2.35 at two digits.
        return new BigDecimal(value + "").setScale(digits, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    public static float roundInt(int value, int digits) {
        try {
            return new BigDecimal(value).setScale(digits, BigDecimal.ROUND_HALF_UP).floatValue();
        } catch (NumberFormatException e) {
            return Float.valueOf(value);
        }
    }
    /**
     *  value / 10
     * @param digits 小数点位数
     */
    public static String formatDivTen(int value, int digits) {
        // Divides as a float first, then rounds that float's exact value half up: 125 with 0
        // digits gives 12.5, then 13, returned as "13.0".
        return String.valueOf(new BigDecimal(value / (float) 10).setScale(digits, BigDecimal.ROUND_HALF_UP).floatValue());
    }
    public static String formatFloat(float value, int digits) {
        // new BigDecimal(float) uses the exact binary value, so half-step ties follow that value
        // rather than the printed digits roundFloat uses.
        return String.valueOf(new BigDecimal(value).setScale(digits, BigDecimal.ROUND_HALF_UP).floatValue());
    }
    public static String truncateDecimal(float value, int digits) {
        // Cuts rather than rounds the float's text: 3.14159f with 2 gives "3.14", but 3.5f with 2
        // gives an empty string because it has too few decimals.
        String[] parts = String.valueOf(value).split("\\.");
        StringBuffer sb = new StringBuffer();
        if (parts.length > 1 && parts[1].length() >= digits) {
            sb.append(parts[0]);
            sb.append(".");
            sb.append(String.valueOf(parts[1]).substring(0, digits));
        }
        return sb.toString();
    }

    public static String roundDouble(double value, int digits) {
        // ROUND_DOWN drops extra digits toward zero: 2.999 with 2 gives 2.99, and -2.999 gives
        // -2.99.
        return String.valueOf(new BigDecimal(value).setScale(digits, BigDecimal.ROUND_DOWN).doubleValue());
    }

    public static int roundToInt(float value) {
        try {
            // Half-up rounds ties away from zero, so 2.5f gives 3 and -2.5f gives -3; "NaN" fails
            // to parse and yields 0.
            return new BigDecimal(value + "").setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
        } catch (Exception e) {
            return DEFAULT_INT;
        }
    }

    public static int parseIntOr(String value, int defVal) {
        try {
            // Integer.valueOf accepts a leading sign; null, blank or out-of-range text lands in
            // the catch and returns defVal.
            return Integer.valueOf(value);
        } catch (Exception e) {
            Log.e("DataUtil", e.toString());
            return defVal;
        }
    }

    public static int roundToIntOr(float value, int defVal) {
        try {
            return roundToInt(value);
        } catch (IllegalFormatException e) {
            e.printStackTrace();
            return defVal;
        }
    }

    public static String roundToIntString(float value) {
        return String.valueOf(roundToInt(value));
    }

    public static float parseFloat(String value) {
        return parseFloatOr(value, DEFAULT_FLOAT);
    }

    public static float parseFloatOr(String value, float defVal) {
        try {
            // Float.valueOf accepts forms such as "1e3", "NaN" and surrounding whitespace;
            // anything it rejects, including null, returns defVal.
            return Float.valueOf(value);
        } catch (Exception e) {
            Log.e("DataUtil", e.toString());
            return defVal;
        }
    }
    public static int parseInt(String src) {
        return parseIntSafe(src, DEFAULT_INT);
    }

    public static int parseIntSafe(String src, int defVal) {
        if (!matchesDigits(src, 0)) {
            return defVal;
        }
        return Integer.valueOf(src);
    }

    public static double parseDouble(String value) {
        return parseDoubleOr(value, DEFAULT_DOUBLE);
    }

    public static double parseDoubleOr(String value, double defVal) {
        // The regex admits only minus signs, digits and dots, so "1e3" returns defVal; "1.2.3"
        // passes the screen but fails Double.valueOf and also returns defVal.
        if (!isNumeric(value)) {
            return defVal;
        }
        try {
            return Double.valueOf(value);
        } catch (NumberFormatException e) {
            return defVal;
        }
    }

    public static float parseFloatOrZero(String src) {
        return parseFloatSafe(src, 0.0f);
    }

    public static float parseFloatSafe(String src, float defVal) {
        if (!isNumeric(src)) {
            return defVal;
        }
        try {
            return Float.valueOf(src);
        } catch (NumberFormatException e) {
            return defVal;
        }
    }

    private static boolean matchesDigits(String src, int length) {
        if (src == null) {
            return false;
        }
        String expr;
        // Zero or less means one or more digits; a positive length means exactly that many, so 4
        // matches "2024" but not "202".
        if (length <= 0) {
            expr = "[0-9]+";
        } else {
            expr = "[0-9]{" + length + "}";
        }
        Pattern pattern;
        Matcher matcher;
        pattern = Pattern.compile(expr);
        matcher = pattern.matcher(src);
        if (matcher.matches()) {
            return true;
        }
        return false;
    }

    private static boolean isNumeric(String value) {
        if (value == null) {
            return false;
        } else {
            final String regex = "[\\-0-9\\.]+";
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(value);
            return matcher.matches();
        }
    }
    /**
     *
     * @param birthday 生日，yyyyMMdd 格式的 int，例如 19990101
     * @return 年纪
     */
    public static int calcAge(int birthday) {
        int age = 0;
        // If getCurrentDateNum returns yyyyMMdd, subtracting 1000000 steps back 100 years;
        // birthdays at or before that cutoff leave age at 0.
        if (birthday > (DateUtil.getCurrentDateNum() - 1000000)) {
            age = DateUtil.getCurrentYear() - DateUtil.getYear(DateUtil.parseDate(String.valueOf(birthday), EnumDateFormatter.DATE_NUM));
            // The age drops by one while this year's birthday is still ahead: born 19990701, on
            // 20240615 the years give 25, then 24 since June precedes July.
            if (DateUtil.getMonth(DateUtil.getCurrentDate()) < DateUtil.getMonth(DateUtil.parseDate(String.valueOf(birthday), EnumDateFormatter.DATE_NUM))) {
                age--;
            } else if (DateUtil.getMonth(DateUtil.getCurrentDate()) == DateUtil.getMonth(DateUtil.parseDate(String.valueOf(birthday), EnumDateFormatter.DATE_NUM))
                    && DateUtil.getDay(DateUtil.getCurrentDate()) < DateUtil.getDay(DateUtil.parseDate(String.valueOf(birthday), EnumDateFormatter.DATE_NUM))) {
                age--;
            }
            // Ages below 1, such as a birthday within the past year, are raised to 1.
            if (age < 1) {
                age = 1;
            }
        }

        return age;
    }
}
