/*
 * initLogger plants Timber's debug tree only when AppEnv reports a debuggable build. Every log
 * method forwards only the message or throwable to Timber and ignores the tag argument.
 */
package com.fenvatia.fastfitness.common;

import timber.log.Timber;

public class Logger {
    public static final void initLogger() {
        if (AppEnv.isDebuggable()) {
            Timber.plant(new Timber.DebugTree());
        }
    }

    public static void logDebug(String tag, String log) {
        Timber.d(log);
    }

    public static void logDebug(String log) {
        Timber.d(log);
    }

    public static void logError(String tag, String err) {
        Timber.e(err);
    }

    public static void logError(String err) {
        Timber.e(err);
    }

    public static void logError(Throwable e) {
        Timber.e(e);
    }

    public static void logError(String tag, Throwable e) {
        Timber.e(e);
    }
}
