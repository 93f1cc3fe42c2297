// Stand-in for React Native's ViewManager: type only (ReactPackage.createViewManagers).
package com.facebook.react.uimanager;

public abstract class ViewManager {
}
