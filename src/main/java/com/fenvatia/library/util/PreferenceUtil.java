package com.fenvatia.library.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

/**
 * @param context
 * @param prefskeys
 *            should be record in mainClass</br>
 *            for example: public static final String PREF_NAME = "YDlogin";
 * 
 */
public class PreferenceUtil {

	/**
	 * get preference
	 * 
	 * @param context
	 * @param prefskeys
	 *            should be record in mainClass</br> for example: public static
	 *            final String PREF_NAME = "YDlogin";
	 * @return SharedPreferences
	 */
	public static SharedPreferences getPrefs(Context context, String prefskeys) {

		// The file named by prefskeys is private to this app. It is created on first write.
		return context.getSharedPreferences(prefskeys, Context.MODE_PRIVATE);
	}

	/**
	 * get preference editor
	 * @param context
	 * @param prefskeys
	 *            should be record in mainClass</br> for example: public static
	 *            final String PREF_NAME = "YDlogin";
	 */
	public static SharedPreferences.Editor getEditor(Context context, String prefskeys) {

		// The caller must commit or apply this editor, or its changes are lost.
		return getPrefs(context, prefskeys).edit();
	}
	
	
	/**
	 * clear preference
	 * @param cxt
	 * @param prefskeys
	 *            should be record in mainClass</br> for example: public static
	 *            final String PREF_NAME = "YDlogin";
	 */
	public static void clearPrefs(Context cxt, String prefskeys) {

		// Removes every key in this preferences file, not just one.
		Editor editor = PreferenceUtil.getPrefs(cxt, prefskeys).edit();
		editor.clear();// clear prefs
		editor.commit();// commite prefs after clearing
	}

	
	/**
	 * 
	 * @param cxt
	 * @param prefskeys
	 *            should be record in mainClass</br> for example: public static
	 *            final String PREF_NAME = "YDlogin";
	 * @param key to be set empty
	 */
	public static void putEmptyString(Context cxt, String prefskeys, String key) {
		Editor editor = PreferenceUtil.getPrefs(cxt, prefskeys).edit();
		// Stores "" instead of removing the key. getString returns "" in both cases, so the two
		// can't be told apart there.
		editor.putString(key, "");
		editor.commit();
	}
	/**
	 * 
	 * @param cxt
	 * @param prefskeys
	 *            should be record in mainClass</br> for example: public static
	 *            final String PREF_NAME = "YDlogin";
	 * @param key to be stored
	 * @param value to be stored
	 */
	public static void putString(Context cxt, String prefskeys, String key, String value) {
		Editor editor = PreferenceUtil.getPrefs(cxt, prefskeys).edit();
		editor.putString(key, value);
		// commit() writes synchronously on the calling thread; its boolean result is ignored here.
		editor.commit();
	}

	
	public static void putBoolean(Context cxt, String prefskeys, String key, boolean value) {
		Editor editor = PreferenceUtil.getPrefs(cxt, prefskeys).edit();
		editor.putBoolean(key, value);
		editor.commit();
	}
	
	

	
	/**
	 * 
	 * @param cxt
	 * @param prefskeys
	 *            should be record in mainClass</br> for example: public static
	 *            final String PREF_NAME = "YDlogin";
	 * @param key to be stored
	 * @return
	 */
	public static String getString(Context cxt, String prefskeys, String key) {
		// Missing keys read as "". Likewise getBoolean, getInt and getFloat give false, 0 and
		// 0f, so an absent key looks the same as a stored default.
		return PreferenceUtil.getPrefs(cxt, prefskeys).getString(key, "");
	}

	/**
	 * 
	 * @param cxt
	 * @param prefskeys
	 *            should be record in mainClass</br> for example: public static
	 *            final String PREF_NAME = "YDlogin";
	 * @param key to be stored
	 * @return
	 */
	public static boolean getBoolean(Context cxt, String prefskeys, String key) {
		return PreferenceUtil.getPrefs(cxt, prefskeys).getBoolean(key, false);
	}

	/**
	 * 
	 * @param cxt
	 * @param prefskeys
	 *            should be record in mainClass</br> for example: public static
	 *            final String PREF_NAME = "YDlogin";
	 * @param key to be stored
	 * @param value to be stored
	 */
	public static void putInt(Context cxt, String prefskeys, String key, int value) {
		Editor editor = PreferenceUtil.getPrefs(cxt, prefskeys).edit();
		editor.putInt(key, value);
		editor.commit();
	}

	/**
	 * 
	 * @param cxt
	 * @param prefskeys
	 *            should be record in mainClass</br> for example: public static
	 *            final String PREF_NAME = "YDlogin";
	 * @param key to be stored
	 * @return
	 */
	public static int getInt(Context cxt, String prefskeys, String key) {
		return PreferenceUtil.getPrefs(cxt, prefskeys).getInt(key, 0);
	}

	/**
	 * 
	 * @param cxt
	 * @param prefskeys
	 *            should be record in mainClass</br> for example: public static
	 *            final String PREF_NAME = "YDlogin";
	 * @param key to be stored
	 * @param value to be stored
	 */
	public static void putFloat(Context cxt, String prefskeys, String key, float value) {
		Editor editor = PreferenceUtil.getPrefs(cxt, prefskeys).edit();
		editor.putFloat(key, value);
		editor.commit();
	}

	/**
	 * 
	 * @param cxt
	 * @param prefskeys
	 *            should be record in mainClass</br> for example: public static
	 *            final String PREF_NAME = "YDlogin";
	 * @param key to be stored
	 * @return
	 */
	public static float getFloat(Context cxt, String prefskeys, String key) {
		return PreferenceUtil.getPrefs(cxt, prefskeys).getFloat(key, 0f);
	}

}
