// Stand-in for React Native's ReactRootView: an empty FrameLayout that records the component
// it was asked to run. No JavaScript renders into it.
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

public class ReactRootView extends FrameLayout {

    public interface ReactRootViewEventListener {
        void onAttachedToReactInstance(ReactRootView rootView);
    }

    private String mJSModuleName;
    private ReactRootViewEventListener mEventListener;

    public ReactRootView(Context context) {
        super(context);
    }

    public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName, Bundle initialProperties) {
        mJSModuleName = moduleName;
    }

    public String getJSModuleName() {
        return mJSModuleName;
    }

    public void setEventListener(ReactRootViewEventListener eventListener) {
        mEventListener = eventListener;
    }
}
