/*
 * Supplies React Native with the app's native modules. Each createNativeModules call builds a new
 * list holding a fresh LoginModule and a fresh ClientConfigModule bound to the given context.
 */
package com.fenvatia.fastfitness.common.react;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Registers the app's native modules with React Native; it adds no view managers.
 */
public class SharedReactPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new LoginModule(reactContext));
        modules.add(new ClientConfigModule(reactContext));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // Collections.emptyList is immutable, so React Native cannot add view managers to it.
        return Collections.emptyList();
    }
}
