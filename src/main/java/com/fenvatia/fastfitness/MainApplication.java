/*
 * Sets up process-wide state for a React Native app at process start. attachBaseContext installs
 * MultiDex first. onCreate then stores the application context in a static field and initializes
 * debugging, analytics, social sharing, environment, logging, configuration, native client config,
 * image loading, the database and file downloads, in that order. Last, it starts an asynchronous
 * public key fetch whose result is only logged. The React host created in a field initializer
 * supplies three packages.
 */
package com.fenvatia.fastfitness;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.stetho.Stetho;
import com.liulishuo.filedownloader.FileDownloader;
import com.swmansion.gesturehandler.react.RNGestureHandlerPackage;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.fenvatia.fastfitness.common.SignInterceptor;
import com.fenvatia.fastfitness.common.UmengAnalytics;
import com.fenvatia.fastfitness.common.AppEnv;
import com.fenvatia.fastfitness.common.Logger;
import com.fenvatia.fastfitness.common.ConfigManager;
import com.fenvatia.fastfitness.common.DebugTracker;
import com.fenvatia.fastfitness.common.account.PublicKeyLoader;
import com.fenvatia.fastfitness.common.tracking.GrowingTracker;
import com.fenvatia.fastfitness.common.react.SharedReactPackage;
import com.fenvatia.fastfitness.db.DBHelper;
import com.fenvatia.scale.logic.config.ClientConfigJNI;

import io.reactivex.observers.DisposableObserver;

import java.util.Arrays;
import java.util.List;

public class MainApplication extends Application implements ReactApplication {
    private static final String TAG = "MainApplication";

    /**
     * Assigned in onCreate, so it is null until the application has been created; static readers
     * must run after that point.
     */
    public static Context appContext;

    private final ReactNativeHost reactNativeHost = new ReactNativeHost(this) {
        @Override
        public boolean getUseDeveloperSupport() {
            // Developer support is off for every build, so the bundled JavaScript is used instead
            // of a dev server.
            return false;
        }

        @Override
        protected List<ReactPackage> getPackages() {
            // Each package listed here registers its native modules and views with the React host;
            // a package left out makes its modules unavailable to JavaScript.
            return Arrays.<ReactPackage>asList(
                    new MainReactPackage(), new RNGestureHandlerPackage(), new SharedReactPackage()
            );
        }
    };
    private static MainApplication instance;

    public static MainApplication getInstance() {
        return instance;
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        return reactNativeHost;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        Stetho.initializeWithDefaults(this);
        UmengAnalytics.init(this);

        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET", "http://sns.whalecloud.com/sina2/callback");
        UMShareAPI.get(this);

        AppEnv.init(this);
        Logger.initLogger();
        ConfigManager.init(getApplicationContext(), new SignInterceptor(new DebugTracker()));
        ClientConfigJNI.init(this);
        // Fresco must be initialized before any drawee view is inflated, which is why it runs here
        // at startup.
        Fresco.initialize(appContext);
        DBHelper.getInstance(this);
        FileDownloader.setup(this);

        GrowingTracker.init(this, "UMENG_CHANNEL", false);

        // onNext logs only whether the emitted key is non-null, under the tag TrueLies, and does
        // not keep the key. onError just prints the stack trace, so startup continues either way.
        PublicKeyLoader.getPublicKey().subscribe(new DisposableObserver<String>() {
            @Override
            public void onNext(String value) {
                String msg = "";
                if (value != null) {
                    msg = "Key获取成功";
                } else {
                    msg = "Key获取失败";
                }
                Log.d("TrueLies", msg);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs here, before onCreate, so classes in secondary dex files can load
        // during the initialization that follows.
        MultiDex.install(this);
    }
}
