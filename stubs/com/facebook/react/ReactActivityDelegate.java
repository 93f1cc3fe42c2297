// Stand-in for React Native's ReactActivityDelegate: creates the root view, starts the main
// component on the application's ReactInstanceManager and shows it. With no JavaScript to handle
// the back button, back goes straight to the activity's invokeDefaultOnBackPressed().
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

public class ReactActivityDelegate {

    private final Activity mActivity;
    private final String mMainComponentName;
    private ReactRootView mReactRootView;

    public ReactActivityDelegate(Activity activity, String mainComponentName) {
        mActivity = activity;
        mMainComponentName = mainComponentName;
    }

    protected ReactRootView createRootView() {
        return new ReactRootView(mActivity);
    }

    public String getMainComponentName() {
        return mMainComponentName;
    }

    protected void onCreate(Bundle savedInstanceState) {
        mReactRootView = createRootView();
        ReactInstanceManager manager = ((ReactApplication) mActivity.getApplication()).getReactNativeHost().getReactInstanceManager();
        mReactRootView.startReactApplication(manager, getMainComponentName(), null);
        mActivity.setContentView(mReactRootView);
    }

    protected void onDestroy() {
        mReactRootView = null;
    }

    public boolean onBackPressed() {
        if (mActivity instanceof DefaultHardwareBackBtnHandler) {
            ((DefaultHardwareBackBtnHandler) mActivity).invokeDefaultOnBackPressed();
            return true;
        }
        return false;
    }
}
