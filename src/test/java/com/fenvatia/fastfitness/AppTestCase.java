package com.fenvatia.fastfitness;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.fenvatia.fastfitness.common.account.UserSession;
import com.fenvatia.fastfitness.ui.activity.WelActivity;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the replacement server. Background work of RxJava's io and
 * newThread schedulers runs at once on the calling thread; timers, intervals and delays wait for
 * {@link #advance}, which also runs the main looper for the same time.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    static {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxJavaPlugins.setNewThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    /** The app's singletons, which outlive a test in Robolectric's class loader. */
    private static final String[] SINGLETONS = {
            "com.fenvatia.fastfitness.db.DBHelper", "com.fenvatia.library.db.DbManager",
            "com.fenvatia.library.db.DbOpenHelper", "com.fenvatia.fastfitness.ui.UiManager",
            "com.fenvatia.fastfitness.common.account.UserSession",
            "com.fenvatia.fastfitness.ui.activity.course.music.MusicDownloader",
            "com.fenvatia.fastfitness.ui.activity.course.video.player.PlayerManager",
            "com.fenvatia.fastfitness.ui.activity.course.video.player.CountdownManager",
            "com.fenvatia.fastfitness.ui.activity.course.video.player.CountdownTimerManager",
            "com.fenvatia.fastfitness.common.file.DownloadFileHelper",
            "com.fenvatia.fastfitness.common.CameraPicker",
            "com.fenvatia.fastfitness.logic.avatar.AvatarUploader",
            "org.greenrobot.eventbus.EventBus"};

    protected final TestScheduler clock = new TestScheduler();

    @Before
    public void useClock() {
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
    }

    /** FileDownloader binds its download service; Robolectric hands over the service's binder. */
    @Before
    public void connectDownloadService() {
        Application app = RuntimeEnvironment.getApplication();
        FileDownloadService service = Robolectric.setupService(FileDownloadService.SeparateProcessService.class);
        Intent intent = new Intent(app, FileDownloadService.SeparateProcessService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(intent.getComponent(), service.onBind(intent));
        // Service and app share FileDownloader's message flow in this one process; each new service
        // takes it over, which after the first test would leave the app's listeners unheard.
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
        // Callbacks go to the main looper at once: a batch delayed by FileDownloader's 10 ms and
        // dropped with the looper at a test's end would hold back every later callback.
        FileDownloader.setGlobalPost2UIInterval(0);
    }

    @After
    public void resetSingletons() throws Exception {
        for (String name : SINGLETONS) {
            for (Field field : Class.forName(name).getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(field.getModifiers()) && field.getType().getName().equals(name)) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        // UserSession keeps its instance in a holder class: the signed-in user is dropped instead.
        UserSession.getInstance().setUserInfo(null);
        // FileProvider keeps the folders of its first use (that test's storage) in a static cache.
        Field fileProviderCache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        fileProviderCache.setAccessible(true);
        ((java.util.Map<?, ?>) fileProviderCache.get(null)).clear();
    }

    /** ButterKnife drops clicks until the main looper runs its re-enable task, which a test may leave unrun. */
    @After
    public void enableClicks() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    /** Starts the launcher activity, lets the splash's 2 s pass and returns the screen it opened. */
    protected Activity startApp() {
        WelActivity welcome = Robolectric.buildActivity(WelActivity.class).setup().get();
        advance(2000);
        return next(welcome);
    }

    /** Starts the activity that {@code from} asked for last, as the system would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets work on other threads (FileDownloader's, the app's own) make the condition true. */
    protected void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            advance(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Runs what is due now on the main looper. */
    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves RxJava's and the main looper's clocks on by the given time. */
    protected void advance(long millis) {
        clock.advanceTimeBy(millis, TimeUnit.MILLISECONDS);
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }
}
