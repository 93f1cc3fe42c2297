package com.fenvatia.fastfitness.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Holds the application context and tells whether the build is debuggable.
 */
public class AppEnv {
    public static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static boolean isDebuggable() {
        return appContext != null
                && (appContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
