/*
 * Reads and writes a few app settings in the private "config_sp" SharedPreferences file. The file
 * is fetched on each call through MainApplication.appContext, which must be set before any method
 * runs. Every setter writes with commit(), which blocks until the write finishes. setStatusOn
 * returns the success flag, while the other setters discard it.
 */
package com.fenvatia.fastfitness.logic.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.fenvatia.fastfitness.MainApplication;

/**
 * 
 * 应用配置类
 * 
 */
public class ConfigPrefs {

    private final static String SP_NAME = "config_sp";

    private final static String KEY_STATUS = "config_status";

    private final static String KEY_PU_KEY = "puKey";

    private final static String KEY_UID = "uid";

    private final static String KEY_AUTO_CLEAR = "is_auto_clear";

    private static SharedPreferences getPrefs() {
        return MainApplication.appContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isStatusOn() {
        // The flag is stored as an int, and only 1 reads as on. A missing key (0) or any other
        // number reads as off.
        return getPrefs().getInt(KEY_STATUS, 0) == 1;
    }

    public static boolean setStatusOn(boolean isStatusOn) {
        int loginType = isStatusOn ? 1 : 0;
        return getPrefs().edit().putInt(KEY_STATUS, loginType).commit();
    }

    public static String getPuKey() {
        SharedPreferences sp = getPrefs();
        return sp.getString(KEY_PU_KEY, "");
    }

    public static void setPuKey(String puKey) {
        SharedPreferences sp = getPrefs();
        Editor editor = sp.edit();
        editor.putString(KEY_PU_KEY, puKey);
        editor.commit();
    }

    public static int getUid() {
        SharedPreferences sp = getPrefs();
        return sp.getInt(KEY_UID, 0);
    }

    public static void setUid(int uid) {
        SharedPreferences sp = getPrefs();
        Editor editor = sp.edit();
        editor.putInt(KEY_UID, uid);
        editor.commit();
    }

    /**
     * Removes every key in the file, including is_auto_clear, so isAutoClear returns true again
     * afterwards, and the uid falls back to 0.
     */
    public static void clear() {
        SharedPreferences sp = getPrefs();
        Editor editor = sp.edit();
        editor.clear();
        editor.commit();
    }

    public static boolean isAutoClear() {
        SharedPreferences sp = getPrefs();
        // Defaults to true when the setting was never saved.
        return sp.getBoolean(KEY_AUTO_CLEAR, true);
    }

    public static void setAutoClear(boolean isAutoClear) {
        SharedPreferences sp = getPrefs();
        sp.edit().putBoolean(KEY_AUTO_CLEAR, isAutoClear).commit();
    }

}
