/*
 * Static wrapper around the GrowingIO analytics SDK. init reads a channel name from the app's
 * manifest meta-data and starts the SDK only when one is found. The other methods forward user
 * variables, page variables and events to GrowingIO.getInstance, and most of them skip empty keys
 * first.
 */
package com.fenvatia.fastfitness.common.tracking;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.growingio.android.sdk.collection.Configuration;
import com.growingio.android.sdk.collection.GrowingIO;
import com.fenvatia.library.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class GrowingTracker {

    public static void init(Application app,String key,boolean isDebug) {
        // An empty or missing channel skips startup. Otherwise the configuration tracks all
        // fragments and takes debug mode from isDebug.
        String channel = getChannel(app, key);
        if (StringUtil.isNotEmpty(channel)){
            GrowingIO.startWithConfiguration(app, new Configuration().trackAllFragments().setChannel(channel).setDebugMode(isDebug));
        }
    }

    /**
     * Returns null when the context is null, the key is empty, there is no PackageManager or
     * meta-data bundle, or the package lookup fails. Otherwise it returns the string stored under
     * metaKey, which may itself be null.
     */
    private static String getChannel(Context context, String metaKey) {
        if (context == null || StringUtil.isEmpty(metaKey)) {
            return null;
        }
        String retChannel = null;
        try {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                ApplicationInfo appInfo = pm.getApplicationInfo(
                        context.getPackageName(),
                        PackageManager.GET_META_DATA);
                if (appInfo != null && appInfo.metaData != null) {
                    retChannel = appInfo.metaData.getString(metaKey);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return retChannel;
    }


    public static void setPeopleVariable(String key, String value) {
        // String variables need a non-empty key and value, while the number and boolean variants
        // below check only the key.
        if (!StringUtil.isEmpty(key) && !StringUtil.isEmpty(value)) {
            GrowingIO.getInstance().setPeopleVariable(key, value);
        }
    }

    public static void setPeopleNumber(String key, Number value) {
        if (StringUtil.isEmpty(key)) {
            return;
        }
        GrowingIO.getInstance().setPeopleVariable(key, value);
    }

    public static void setPeopleBoolean(String key, Boolean value) {
        if (StringUtil.isEmpty(key)) {
            return;
        }
        // booleanValue unboxes the argument, so value must be non-null.
        GrowingIO.getInstance().setPeopleVariable(key, value.booleanValue());
    }

    /**
     * A null JSON object is ignored, and an empty one is forwarded as it is.
     */
    public static void setPeopleVariables(JSONObject json) {
        if (json == null) {
            return;
        }
        GrowingIO.getInstance().setPeopleVariable(json);
    }

    /**
     * Same rules as the people setters, but scoped to the given activity's page.
     */
    public static void setPageVariable(Activity activity, String key, String value) {
        if (!StringUtil.isEmpty(key) && !StringUtil.isEmpty(value)) {
            GrowingIO.getInstance().setPageVariable(activity, key, value);
        }
    }

    public static void setPageNumber(Activity activity, String key, Number value) {
        if (StringUtil.isEmpty(key)) {
            return;
        }
        GrowingIO.getInstance().setPageVariable(activity, key, value);
    }

    public static void setPageBoolean(Activity activity, String key, Boolean value) {
        if (StringUtil.isEmpty(key)) {
            return;
        }
        GrowingIO.getInstance().setPageVariable(activity, key, value.booleanValue());
    }

    public static void setPageVariables(Activity activity, JSONObject json) {
        if (json == null) {
            return;
        }
        GrowingIO.getInstance().setPageVariable(activity, json);
    }


    /**
     * Builds one JSON object pairing keys[i] with values[i], so values must be at least as long as
     * keys. A null keys array sends no event. For example, keys {a,b} and values {1,2} track the
     * event with {a:1,b:2}.
     */
    public static void trackWithParams(String event, String[] keys, String[] values) throws JSONException {
        if (keys == null) {
            return;
        }
        GrowingIO growingIO = GrowingIO.getInstance();
        JSONObject jsonObject = new JSONObject();
        for (int i = 0; i < keys.length; ++i) {
            // JSONObject.put with a null value removes the key, so a null entry in values drops
            // that pair.
            jsonObject.put(keys[i], values[i]);
        }
        growingIO.track(event, jsonObject);
    }

    public static void trackEvent(String event) {
        GrowingIO.getInstance().track(event);
    }

    public static void clearUserId() {
        GrowingIO.getInstance().clearUserId();
    }

    /**
     * Event names for the home-page shop advertisement, one for its display and one for its click.
     */
    public static class HomeShopEvents {

        public static final String shopAdvDisplay = "home_shop_adv_display";// 首页商城广告曝光
        public static final String shopAdvClick = "home_shop_adv_click";//首页商城广告曝光点击

    }
}
