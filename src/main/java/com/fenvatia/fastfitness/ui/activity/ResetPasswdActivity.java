/*
 * Hosts the React Native component registered as reset_passwd inside a gesture-handler root view.
 * The activity is pushed onto UiManager's stack in onCreate and popped in onDestroy. A back press
 * goes first to the React delegate. When JavaScript does not consume it, React calls
 * invokeDefaultOnBackPressed, which finishes the activity.
 */
package com.fenvatia.fastfitness.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView;
import com.fenvatia.fastfitness.ui.UiManager;
import com.fenvatia.fastfitness.ui.base.Resumable;
import com.fenvatia.library.util.StatusBarUtil;

public class ResetPasswdActivity extends ReactActivity implements DefaultHardwareBackBtnHandler, Resumable {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with popActivity in onDestroy, so UiManager holds this activity only between
        // creation and destruction.
        UiManager.getInstance().pushActivity(this);
        StatusBarUtil.setStatusBarColor(this, Color.WHITE, true);
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ResetPasswdActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * Returns the name of the main component registered from JavaScript.
     * This is used to schedule rendering of the component.
     */
    @Override
    protected String getMainComponentName() {
        // Must equal the name the JavaScript side registers; the delegate renders the component
        // with this name.
        return "reset_passwd";
    }

    @Override
    protected ReactActivityDelegate createReactActivityDelegate(){
        return new ReactActivityDelegate(this, getMainComponentName()){
            @Override
            protected ReactRootView createRootView(){
                // Gesture-handler components need this root view type to receive touch events.
                return new RNGestureHandlerEnabledRootView(ResetPasswdActivity.this);
            }

            @Override
            protected void onDestroy() {
                super.onDestroy();
                Log.d("action11", "onDestroy");
            }

            @Override
            public boolean onBackPressed() {
                Log.d("action11", "onBackPressed");
                // The result is true when React took the press, and false otherwise.
                boolean result = super.onBackPressed();
                Log.d("action11", "aa  " + result);
                return result;
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the push in onCreate.
        UiManager.getInstance().popActivity(this);
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // React calls this when JavaScript leaves the back press unhandled; finishing closes the
        // screen.
        finish();
    }
}
