package com.fenvatia.fastfitness.common;

import b.a.c;

public class Logger {
    /**
     * Setup runs only in debuggable builds.
     */
    public static final void initLogger() {
        if (AppEnv.isDebuggable()) {
            c.a(new c.a_2());
        }
    }

    /**
     * The tag argument is ignored by every method here.
     */
    public static void logDebug(String tag, String log) {
        c.b(log);
    }

    public static void logDebug(String log) {
        c.b(log);
    }

    public static void logError(String tag, String err) {
        c.e(err);
    }

    public static void logError(String err) {
        c.e(err);
    }

    public static void logError(Throwable e) {
        c.e(e);
    }

    public static void logError(String tag, Throwable e) {
        c.e(e);
    }
}
