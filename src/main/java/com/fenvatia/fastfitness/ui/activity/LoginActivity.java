/*
 * Hosts a React Native screen inside an activity that is on UiManager's activity stack and
 * subscribed to the default EventBus for its whole lifetime. onCreate pushes the activity and
 * registers it, and onDestroy unregisters and pops it, so these two pairs must stay matched. The
 * delegate swaps in a gesture-handler root view for the JavaScript component. The screen closes
 * either through an EventBus event delivered on the main thread or through the back handler.
 */
package com.fenvatia.fastfitness.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView;
import com.fenvatia.fastfitness.common.event.FastEvents;
import com.fenvatia.fastfitness.ui.UiManager;
import com.fenvatia.fastfitness.ui.base.Resumable;
import com.fenvatia.library.util.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Login, register and third-party login screen, rendered by the JavaScript component "login_page".
 * LoginModule stores the user and posts ExerciseFinishedEvent when a login succeeds; this screen
 * then closes itself.
 */
public class LoginActivity extends ReactActivity implements DefaultHardwareBackBtnHandler, Resumable {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Pushed before EventBus registration; onDestroy pops it after unregistering, so the stack
        // entry outlives the subscription.
        UiManager.getInstance().pushActivity(this);
        StatusBarUtil.setStatusBarColor(this, Color.WHITE, true);
        // EventBus throws when the same subscriber registers twice, so the check keeps a second
        // onCreate on this instance from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * NEW_TASK lets callers pass any context, such as a dialog's.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected String getMainComponentName() {
        return "login_page";
    }

    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        // An anonymous delegate that keeps ReactActivityDelegate's behaviour and replaces only the
        // root view it creates.
        return new ReactActivityDelegate(this, getMainComponentName()) {
            @Override
            protected ReactRootView createRootView() {
                // The gesture handler library needs its own root view to receive touches for the
                // JavaScript component.
                return new RNGestureHandlerEnabledRootView(LoginActivity.this);
            }
        };
    }

    /**
     * Despite its name, ExerciseFinishedEvent means the login finished.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(FastEvents.ExerciseFinishedEvent event) {
        // finish() leads to onDestroy, which unregisters this subscriber and pops the activity.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        UiManager.getInstance().popActivity(this);
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // React calls this when the JavaScript side does not handle the back press; the screen
        // then simply closes.
        finish();
    }
}
