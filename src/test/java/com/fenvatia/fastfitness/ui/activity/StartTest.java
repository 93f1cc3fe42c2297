/*
 * Starts the app through startApp and checks what the start decides and stores: which first screen
 * opens, what course data and native modules are loaded, which user fills UserSession. It also
 * checks which background jobs the splash runs. The first screen depends on stored state: without
 * a plan start time the guide opens, with one the main screen opens. Jobs that run on their own
 * threads are checked by polling a condition with waitFor, since idle alone does not wait for
 * them.
 */
package com.fenvatia.fastfitness.ui.activity;

import android.app.Application;

import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.ReactApplicationContext;
import com.fenvatia.fastfitness.AppTestCase;
import com.fenvatia.fastfitness.common.StorageUtils;
import com.fenvatia.fastfitness.common.account.UserSession;
import com.fenvatia.fastfitness.common.react.ClientConfigModule;
import com.fenvatia.fastfitness.common.react.LoginModule;
import com.fenvatia.fastfitness.db.UserInfoDao;
import com.fenvatia.fastfitness.db.table.UserInfo;
import com.fenvatia.fastfitness.logic.prefs.ConfigPrefs;
import com.fenvatia.fastfitness.logic.prefs.MusicPrefs;
import com.fenvatia.fastfitness.logic.prefs.PlanPrefs;
import com.fenvatia.fastfitness.ui.activity.main.MainActivity;
import com.fenvatia.fastfitness.ui.base.BaseModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start: MainApplication's initializers and the splash's jobs. */
public class StartTest extends AppTestCase {

    @Test
    public void freshInstallStartsOnGuideWithCoursesAndLoginModulesLoaded() {
        assertTrue(startApp() instanceof GuideActivity);
        // A fresh start stores 12 simple course entries and makes the login and client-config
        // native modules reachable from the current React context.
        assertEquals(12, PlanPrefs.getCourseSimple().size());
        ReactApplicationContext react = ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost()
                .getReactInstanceManager().getCurrentReactContext();
        assertNotNull(react.getNativeModule(LoginModule.class));
        assertNotNull(react.getNativeModule(ClientConfigModule.class));
    }

    @Test
    public void storedPlanStartsOnMainScreen() {
        // A stored start time by itself, with no other plan field set here, is enough for
        // MainActivity to open.
        PlanPrefs.setStartTime(1700000000);
        assertTrue(startApp() instanceof MainActivity);
    }

    @Test
    public void leavingTheSplashEarlyOpensNoOtherScreen() {
        // setup runs create, start and resume; the splash is finished and destroyed after 1 s, and
        // 2 s more of clock must start nothing, so a pending jump from the splash may not fire
        // once it is gone.
        ActivityController<WelActivity> splash = Robolectric.buildActivity(WelActivity.class).setup();
        advance(1000);
        splash.get().finish();
        splash.pause().stop().destroy();
        advance(2000);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void preLoginKeyIsStoredWhenTheAppStarts() {
        // No startApp call is made here: the key must already be stored by the application's own
        // start.
        assertFalse(ConfigPrefs.getPuKey().isEmpty());
    }

    @Test
    public void savedUserIsLoadedIntoTheSession() {
        Application app = RuntimeEnvironment.getApplication();
        UserInfo user = new UserInfo();
        user.setUserId(42);
        user.setRealName("小明");
        // The user row and uid 42 are both written before startApp, so the start can find the
        // saved user by that id.
        new BaseModel() {}.getService(app, UserInfoDao.class).insert(user).blockingFirst();
        ConfigPrefs.setUid(42);

        startApp();

        assertEquals("小明", UserSession.getInstance().getUserInfo().getRealName());
    }

    @Test
    public void firstStartClearsCachedCoursesAndTurnsTheSettingOff() throws InterruptedException {
        File folder = new File(RuntimeEnvironment.getApplication().getCacheDir(), "fastfitness/courses/101");
        // mkdirs returning true means the folder did not exist before, so its disappearance can
        // only come from the start.
        assertTrue(folder.mkdirs());
        startApp();
        assertFalse(ConfigPrefs.isAutoClear());
        waitFor(() -> !folder.exists()); // the splash deletes on a thread of its own
    }

    @Test
    public void splashDownloadsTheBackgroundMusic() throws InterruptedException {
        startApp();
        // A non-empty music MD5 marks the end of the download; only after it is the train
        // background expected on storage.
        waitFor(() -> !MusicPrefs.getFileMd5().isEmpty());
        assertTrue(StorageUtils.hasTrainBackground());
    }
}
