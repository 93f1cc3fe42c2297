package com.fenvatia.fastfitness.common;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request with the status of its response.
 */
public class DebugTracker {
    private static final String TAG = "DebugTracker";

    public void track(Request request, Response response) {
        Logger.logDebug(TAG, request.method() + " " + request.url() + " -> " + response.code());
    }
}
