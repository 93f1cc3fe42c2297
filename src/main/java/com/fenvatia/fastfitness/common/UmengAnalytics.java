package com.fenvatia.fastfitness.common;

import android.app.Application;

/**
 * Analytics entry point. The analytics service itself is not part of this build, so init and the
 * custom events are only logged.
 */
public class UmengAnalytics {
    private static final String TAG = "UmengAnalytics";

    public static void init(Application application) {
        Logger.logDebug(TAG, "analytics init " + application.getPackageName());
    }

    public static void recordEvent(String event) {
        Logger.logDebug(TAG, "event " + event);
    }
}
