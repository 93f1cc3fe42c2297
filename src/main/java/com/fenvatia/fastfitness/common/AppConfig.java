package com.fenvatia.fastfitness.common;

import android.content.Context;

/**
 * Fixed configuration: the API base URL, the object storage keys and the assets folder of the
 * course sounds.
 */
public class AppConfig {
    /**
     * Folder under assets that holds the voice cues and the default background music.
     */
    public static String coursesFolderPath = "courses";
    public static boolean loggingEnabled = false;

    /**
     * Ends with "/", as Retrofit writes it, because DomainHeaderInterceptor replaces this exact text.
     */
    public static String getBaseUrl() {
        return "https://restapi.example/";
    }

    public static String getOssAccessId(Context context) {
        return "YOUR_OSS_ACCESS_KEY_ID";
    }

    public static String getOssAccessKey(Context context) {
        return "YOUR_OSS_ACCESS_KEY_SECRET";
    }
}
