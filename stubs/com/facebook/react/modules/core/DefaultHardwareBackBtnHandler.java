// Stand-in for React Native's DefaultHardwareBackBtnHandler: what back does when JavaScript
// does not handle it.
package com.facebook.react.modules.core;

public interface DefaultHardwareBackBtnHandler {
    void invokeDefaultOnBackPressed();
}
