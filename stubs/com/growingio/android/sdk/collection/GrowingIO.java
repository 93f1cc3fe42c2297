// Stand-in for GrowingIO's analytics entry point: every call is a no-op.
package com.growingio.android.sdk.collection;

import android.app.Activity;
import android.app.Application;

import org.json.JSONObject;

public class GrowingIO {

    private static final GrowingIO sInstance = new GrowingIO();

    public static void startWithConfiguration(Application application, Configuration configuration) {
    }

    public static GrowingIO getInstance() {
        return sInstance;
    }

    public void setPeopleVariable(String key, String value) {
    }

    public void setPeopleVariable(String key, Number value) {
    }

    public void setPeopleVariable(String key, boolean value) {
    }

    public void setPeopleVariable(JSONObject variables) {
    }

    public void setPageVariable(Activity activity, String key, String value) {
    }

    public void setPageVariable(Activity activity, String key, Number value) {
    }

    public void setPageVariable(Activity activity, String key, boolean value) {
    }

    public void setPageVariable(Activity activity, JSONObject variables) {
    }

    /**
     * track only returns here, unlike the real SDK, which records the event and its variables and
     * uploads them.
     */
    public void track(String eventId) {
    }

    public void track(String eventId, JSONObject variables) {
    }

    public void clearUserId() {
    }
}
