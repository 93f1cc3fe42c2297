/*
 * Keeps background-music and voice settings in the private "music_sp" SharedPreferences file and
 * works out which background track to use. getMusicName falls back to the first track bundled in
 * the assets background folder when no name is stored or when the stored track's .mp3 file is
 * missing from the train background directory. Each volume getter reads a separate "set" flag, so
 * an untouched install reads 50 and a saved value comes back as stored. Each setter writes through
 * commit() and returns its success flag.
 */
package com.fenvatia.fastfitness.logic.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.AssetManager;

import com.fenvatia.fastfitness.MainApplication;
import com.fenvatia.fastfitness.common.AppConfig;
import com.fenvatia.fastfitness.common.StorageUtils;

import java.io.File;

public class MusicPrefs {

    private static final String SP_NAME = "music_sp";

    private static final String KEY_NAME = "music_name";

    private static final String KEY_BACK_DEFAULT = "music_back_default";

    private static final String KEY_BACK_VOLUME = "music_back_volume";

    private static final String KEY_VOICE_DEFAULT = "music_voice_default";

    private static final String KEY_VOICE_VOLUME = "music_voice_volume";

    private static final String KEY_FILE_MD5 = "music_file_md5";

    public static SharedPreferences getPrefs() {
        return MainApplication.appContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getMusicName() {
        SharedPreferences sp = getPrefs();
        String name = sp.getString(KEY_NAME, "");
        // An empty stored name means none was chosen, so the first bundled track is used.
        if (name.equals("")) {
            String fileName = getDefaultMusicName();
            return stripExtension(fileName);
        }
        name = stripExtension(name);
        // Builds the path from the stripped name, so a stored "song.mp3" and a stored "song" both
        // look for <dir>/song.mp3.
        String filePath = StorageUtils.getTrainBackgroundDirPath() + "/" + name + ".mp3";
        File file = new File(filePath);
        // If the stored track no longer exists on storage, the bundled default name is returned
        // instead of the stored one.
        if (!file.exists()) {
            String fileName = getDefaultMusicName();
            return stripExtension(fileName);
        } else {
            return name;
        }
    }

    /**
     * Cuts a trailing ".mp3", so "a.b.mp3" gives "a.b" and "a.b" stays "a.b".
     */
    public static String stripExtension(String str) {
        // The check is case-sensitive, so "a.MP3" is returned unchanged.
        if (str.endsWith(".mp3")) {
            int pos = str.lastIndexOf(".");
            return str.substring(0, pos);
        }
        return str;
    }

    /**
     * Returns the first entry that AssetManager.list gives for the background asset folder. It
     * returns null when the folder lists nothing or the listing throws.
     */
    public static String getDefaultMusicName() {
        AssetManager assetManager = MainApplication.appContext.getAssets();
        String[] files = null;
        String fileName = null;
        try {
            files = assetManager.list(AppConfig.coursesFolderPath + "/background");
            if (files != null && files.length > 0) {
                fileName = files[0];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileName;
    }

    public static String[] listMusicFiles() {
        // When a train background directory exists, returns its file names from File.list, which
        // gives null if the path cannot be listed as a directory. Otherwise returns a one-element
        // array holding the bundled default name, and that element is null if getDefaultMusicName
        // found none.
        if (StorageUtils.hasTrainBackground()) {
            File trainBackgroundDir = new File(StorageUtils.getTrainBackgroundDirPath());
            return trainBackgroundDir.list();
        } else {
            return new String[] { getDefaultMusicName() };
        }
    }

    public static boolean setMusicName(String name) {
        SharedPreferences sp = getPrefs();
        Editor editor = sp.edit();
        editor.putString(KEY_NAME, name);
        return editor.commit();
    }

    public static int getBackVolume() {
        SharedPreferences sp = getPrefs();
        // KEY_BACK_DEFAULT records whether setBackVolume has ever run. Before that the default of
        // 50 applies, and after it the stored volume is read.
        boolean hasSetted = sp.getBoolean(KEY_BACK_DEFAULT, false);
        if (!hasSetted) {
            return sp.getInt(KEY_BACK_VOLUME, 50);
        } else {
            return sp.getInt(KEY_BACK_VOLUME, 0);
        }

    }

    public static boolean setBackVolume(int volume) {
        SharedPreferences sp = getPrefs();
        Editor editor = sp.edit();
        // The flag and the volume go into one editor, so a single commit stores both together.
        editor.putBoolean(KEY_BACK_DEFAULT, true);
        editor.putInt(KEY_BACK_VOLUME, volume);
        return editor.commit();
    }

    public static int getVoiceVolume() {
        SharedPreferences sp = getPrefs();
        // Same scheme as getBackVolume with its own flag: the result is 50 until setVoiceVolume
        // runs, and after setVoiceVolume(20) later calls return 20.
        boolean hasSetted = sp.getBoolean(KEY_VOICE_DEFAULT, false);
        if (!hasSetted) {
            return sp.getInt(KEY_VOICE_VOLUME, 50);
        } else {
            return sp.getInt(KEY_VOICE_VOLUME, 0);
        }
    }

    public static boolean setVoiceVolume(int volume) {
        SharedPreferences sp = getPrefs();
        Editor editor = sp.edit();
        editor.putInt(KEY_VOICE_VOLUME, volume);
        editor.putBoolean(KEY_VOICE_DEFAULT, true);
        return editor.commit();
    }

    public static String getFileMd5() {
        SharedPreferences sp = getPrefs();
        // Returns an empty string when no hash has been saved.
        return sp.getString(KEY_FILE_MD5, "");
    }

    public static boolean setFileMd5(String md5) {
        SharedPreferences sp = getPrefs();
        Editor editor = sp.edit();
        editor.putString(KEY_FILE_MD5, md5);
        return editor.commit();
    }

}
