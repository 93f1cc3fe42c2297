/*
 * Groups string helpers: emptiness checks that also count the text "null" as empty, default
 * substitution, reversing colon-separated hex groups, Android resource lookups, and width counting
 * in which wide characters count as 2 when measuring or truncating. It also detects and strips
 * emoji, handles newlines, takes substrings with clamped or negative indexes, and maps the default
 * locale to a numeric code. valueOrDefault and hexLittleEndianToDecimal both rely on isEmpty.
 */
package com.fenvatia.library.util;

import android.content.Context;
import android.support.annotation.PluralsRes;
import android.support.annotation.StringRes;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

	private static final String TAG = "h";

	static final String NEWLINE = "\n";

	/**
	 * 如果提供的字符串为空字符串，则返回指定的默认值。
	 *
	 * <pre>
	 * valueOrDefault("", "abc")    = "abc"
	 * valueOrDefault("abc", "xyz") = "abc"
	 * </pre>
	 *
	 * @param value 检测的字符串
	 * @param defaultstr 默认的值
	 */
	public static String valueOrDefault(Object value, String defaultstr) {
		// Null becomes "" so that toString is safe. Because isEmpty also treats "null" and "NULL"
		// as empty, valueOrDefault("null", "x") returns "x".
		if (value == null) {
			value = "";
		}
		return isEmpty(value.toString()) ? defaultstr : value.toString();
	}


	public static String hexLittleEndianToDecimal(String hexString) {

		if (isEmpty(hexString)) {
			return "";
		}

		String ret = "";

		StringBuffer reverse = null;

		// Only colon-separated input is converted. Without a colon, reverse stays null and the
		// method returns "", so "1A2B" gives "".
		if (hexString.contains(":")) {

			final String[] split = hexString.split(":");

			int all = split.length - 1;

			reverse = new StringBuffer();

			// The groups are joined in reverse order, so "01:02" becomes "0201", which parses in
			// base 16 to 513. Long.parseLong throws NumberFormatException if the joined text is
			// not hex or exceeds the long range.
			for (int index = all; index >= 0; index--) {

				reverse.append(split[index]);

			}

		}

		if (null != reverse && reverse.length() > 0) {
			ret = String.valueOf(Long.parseLong(reverse.toString(), 16));
		}

		return ret;
	}

	
	/**
	 * 获取string字符串
	 * @return
	 */
	public static String getStringRes(@StringRes int resId, Context context){
		
		// If the id does not exist, these resource lookups throw Resources.NotFoundException.
		return context.getResources().getString(resId);
		
	}
	
	/**
	 * 获取格式化的string字符串
	 * @return
	 */
	public static String getStringFormat(@StringRes int resId, Context context, Object... formatArgs){
		
		return context.getResources().getString(resId, formatArgs);
		
	}
	
	/**
	 * 获取复数string
	 * @return
	 */
	public static String getQuantityStringRes(@PluralsRes int resId, Context context, int quantity){
		
		return context.getResources().getQuantityString(resId, quantity);
		
	}
	
	/**
	 * 获取复数的一定格式的string
	 * @return
	 */
	public static String getQuantityStringFormat(@PluralsRes int resId, Context context, int quantity, Object... formatArgs){
		
		// The quantity only selects the plural form. It appears in the text only if it is also
		// passed in formatArgs.
		return context.getResources().getQuantityString(resId, quantity, formatArgs);
		
	}

	/**
	 * 获取字符串的字节长度（中文按2个字节计算）
	 * @param str
	 * @return
	 */
	public static int getByteLength(String str){
		int count=0;
		for(int i=0;i<str.length();i++){
			String temp=str.substring(i, i+1);
			// Each char from U+0391 through U+FFE5 counts as 2, so "a中" gives 3. That range
			// includes the surrogate halves, so an emoji stored as a surrogate pair counts as 4.
			if(temp.matches("[\u0391-\uFFE5]")){
				count+=2;
			}else{
				count+=1;
			}
		}
		return count;
	}

	/**
	 * 获取字符串按字节长度截断时的位置
	 * @param str
	 * @return
	 */
	public static int getTruncateIndex(String str, int maxByteLength){
		int count=0;
		int byteCount=0;
		for(int i=0;i<str.length();i++){
			String temp=str.substring(i, i+1);
			if(temp.matches("[\u0391-\uFFE5]")){
				byteCount+=2;
			}else{
				byteCount+=1;
			}
			// Returns how many chars fit within maxByteLength. For "ab中" with a limit of 3, the
			// widths run 1, 2, 4, so the method returns 2. A string that fits entirely returns its
			// full length.
			if(byteCount>maxByteLength) {
				return count;
			}
			count++;
		}
		return count;
	}

	/**
	 * 返回字符串是否包含emoji
	 * @param source
	 * @return
	 */
	public static boolean containsEmoji(String source) {
		// The pattern is recompiled on each call. It matches supplementary characters whose high
		// surrogate is D83C or D83D, plus U+2600 through U+27FF.
		Pattern p = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]",Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
		Matcher emoji = p.matcher(source);
		return emoji.find();
	}

	/**
	 * 移除字符串中的emoji
	 * @param source
	 * @return
	 */
	public static String removeEmoji(String source){
		Pattern p = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]",Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
		Matcher emoji = p.matcher(source);
		source=emoji.replaceAll("");
		return source;
	}


	/**
	 * 
	 * @param src
	 * @return
	 */
	public static String removeNewline(String src) {

		// Null passes through unchanged. Only "\n" is removed, so "\r\n" leaves "\r".
		if ((src != null) && (src.indexOf("\n") != -1)) {
			src = src.replace("\n", "");
			return src;
		} else {
			return src;
		}

	}

	/**
	 * 
	 * @param src
	 * @return
	 */
	public static String newlineToBr(String src) {

		if ((src != null) && (src.indexOf("\n") != -1)) {
			// Other text is not HTML-escaped; only newlines are replaced.
			src = src.replace("\n", "<br>");

			return src;
		} else {
			return src;
		}

	}

	/**
	 * 判断是否全为数字
	 * 
	 * @paran str
	 * @return 如果都为数字，则返回true，否则返回fasle
	 */
	public static boolean isDigits(String str) {
		// matches() must cover the whole string, and "*" allows zero digits, so "" returns true
		// while "12a" returns false.
		Pattern pattern = Pattern.compile("[0-9]*");
		Matcher isNum = pattern.matcher(str);
		// Matcher.matches是整体匹配；
		if (!isNum.matches()) {
			return false;
		}
		return true;

	}

	public static String safeSubstring(String src, int startIndex, int endIndex) {
		if (src == null) {
			return null;
		}

		// Negative indexes count from the end, so for "hello", (-3, -1) becomes (2, 4) and gives
		// "ll".
		if (endIndex < 0) {
			endIndex += src.length();
		}
		if (startIndex < 0) {
			startIndex += src.length();
		}

		if (endIndex > src.length()) {
			endIndex = src.length();
		}

		// This check runs before negatives are clamped to 0. On "hello", an end of -10 becomes -5,
		// which is less than start 0, so the result is "".
		if (startIndex > endIndex) {
			return "";
		}

		if (startIndex < 0) {
			startIndex = 0;
		}
		if (endIndex < 0) {
			endIndex = 0;
		}

		return src.substring(startIndex, endIndex);
	}

	public static String safeSubstringFrom(String src, int startIndex) {
		if (src == null) {
			return null;
		}

		// For "hello", -2 becomes 3 and gives "lo". -9 clamps to 0 and gives the whole string, and
		// 9 gives "".
		if (startIndex < 0) {
			startIndex += src.length();
		}

		if (startIndex < 0) {
			startIndex = 0;
		}

		if (startIndex > src.length()) {
			return "";
		}

		return src.substring(startIndex);
	}

	/**
	 * <p>
	 * Checks if a String is empty (""), null, or the text "null"/"NULL".
	 * </p>
	 * 
	 * <pre>
	 * StringUtil.isEmpty(null) = true
	 * StringUtil.isEmpty("") = true
	 * StringUtil.isEmpty("null") = true
	 * StringUtil.isEmpty(" ") = false
	 * StringUtil.isEmpty("bob") = false
	 * StringUtil.isEmpty("  bob  ") = false
	 * </pre>
	 * 
	 * @param str
	 *            the String to check, may be null
	 * @return <code>true</code> if the String is empty or null
	 */
	public static boolean isEmpty(String str) {
		// Whitespace-only text such as " " is not empty. Only null, "", "null" and "NULL" are.
		if (str == null || "null".equals(str) || str.length() < 1 || "NULL".equals(str)) {
			return true;
		}
		return false;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	/**
	 * 获取当前的语言代码
	 * 
	 * @return
	 */
	/*
	 * 
	 * 返回值代表含义
	 * 1   简体中文
	 * 2   英文
	 * 3   繁体中文
	 * 4   韩语
	 * 5   日语
	 * 6   俄语
	 */
	public static int getLanguageCode(){
		String language = "";
		String country = "";
		try{
			language=Locale.getDefault().getLanguage();
			country=Locale.getDefault().getCountry();
			// Any unmatched language, or zh with a country other than cn, tw or hk (for example
			// zh_SG), falls through to the final return of 2.
			if (language == null) {
				return 2;
			} else if (language.equals("en")) {
				return 2;
			} else if (language.equals("zh")) {
				if (country == null) {
					return 2;
				} else if (country.toLowerCase().equals("cn")) {
					return 1;
				} else if (country.toLowerCase().equals("tw") || country.toLowerCase().equals("hk")) {
					return 3;
				}
			} else if (language.equals("ko")) {
				return 4;
			} else if (language.equals("ja")) {
				return 5;
			} else if (language.equals("ru")) {
				return 6;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return 2;
	}

	

}
