package com.fenvatia.fastfitness.setting;

import android.app.Activity;

import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.ReactApplicationContext;
import com.fenvatia.fastfitness.AppTestCase;
import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.common.react.LoginModule;
import com.fenvatia.fastfitness.logic.prefs.ConfigPrefs;
import com.fenvatia.fastfitness.logic.prefs.PlanPrefs;

import org.robolectric.RuntimeEnvironment;


import static org.junit.Assert.assertTrue;

/**
 * Settings and login screens: the app started with its plan set up, settings opened from the data
 * tab, and the login screen's JavaScript played through the native modules on the React Native
 * host's context.
 */
public abstract class SettingTestCase extends AppTestCase {
    /** What the login screen hands to LoginModule.loginSuccess after a phone login. */
    protected static final String USER = "{\"userinfo\":{\"id\":7,\"userName\":\"13800001234\","
            + "\"phoneNo\":\"13800001234\",\"realName\":\"小明\",\"loginType\":1,\"sex\":0,"
            + "\"height\":172,\"birthday\":19901215,\"lastWeight\":60.0}}";

    /** The context that SharedReactPackage registered the native modules on. */
    protected ReactApplicationContext reactContext() {
        return ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost()
                .getReactInstanceManager().getCurrentReactContext();
    }

    @SuppressWarnings("unchecked")
    protected <T> T module(String name) {
        return (T) reactContext().getNativeModule(name);
    }

    /** Starts the app again for a user whose plan is set up and shows the data tab. */
    protected Activity openDataTab(boolean loggedIn) {
        PlanPrefs.setStartTime(1);
        ConfigPrefs.setAutoClear(false);
        Activity main = startApp();
        if (loggedIn) {
            this.<LoginModule>module("LoginModule").loginSuccess(USER);
            idle();
        }
        click(main, R.id.main_tab_data);
        return main;
    }

    /** Opens settings from the data tab. */
    protected Activity openSettings(boolean loggedIn) {
        Activity main = openDataTab(loggedIn);
        click(main, R.id.right_btn);
        return next(main);
    }

    protected void click(Activity activity, int id) {
        assertTrue(activity.findViewById(id).performClick());
        idle();
    }
}
