/*
 * Serves as the launch screen. onCreate starts several independent jobs plus a two-second timer
 * that moves on to MainActivity or GuideActivity, depending on whether a plan start time is
 * stored. The jobs check for new music, load the logged-in user's record into UserSession, and
 * start the React Native context with login_page if it has not started yet. They also fetch the
 * simple course list into PlanPrefs and, when the auto-clear flag is set, clear cached courses on
 * a thread. Only the timer subscription is kept, so onDestroy can cancel the navigation.
 */
package com.fenvatia.fastfitness.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.fenvatia.fastfitness.MainApplication;
import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.common.HttpResponse;
import com.fenvatia.fastfitness.common.account.UserProfileEditor;
import com.fenvatia.fastfitness.common.account.UserSession;
import com.fenvatia.fastfitness.common.StorageUtils;
import com.fenvatia.fastfitness.db.UserInfoDao;
import com.fenvatia.fastfitness.db.table.UserInfo;
import com.fenvatia.fastfitness.logic.prefs.ConfigPrefs;
import com.fenvatia.fastfitness.logic.prefs.PlanPrefs;
import com.fenvatia.fastfitness.ui.activity.course.CourseHttpService;
import com.fenvatia.fastfitness.ui.activity.course.music.MusicDownloader;
import com.fenvatia.fastfitness.ui.activity.main.MainActivity;
import com.fenvatia.fastfitness.ui.activity.main.data.CourseSimpleBean;
import com.fenvatia.fastfitness.ui.base.BaseMVPActivity;
import com.fenvatia.fastfitness.ui.base.BaseModel;
import com.fenvatia.fastfitness.ui.base.IBasePresenter;
import com.fenvatia.library.util.StatusBarUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class WelActivity extends BaseMVPActivity implements DefaultHardwareBackBtnHandler {

    /**
     * Held so onDestroy can dispose the timer and prevent navigation from a screen that is already
     * gone.
     */
    private Disposable mTimerDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarTransparent(this);

        MusicDownloader.getInstance(this).checkNewMusic();
        // A user id of 0 means no logged-in user, and the profile query is skipped.
        int userId = UserSession.getInstance().getUserId();
        if(userId != 0) {
            // Queries the user row by id and keeps the first result. An empty list makes
            // parseUserInfo throw, which goes to onError and is logged, so UserSession keeps its
            // previous user info.
            new UserProfileEditor()
                    .getService(MainApplication.appContext, UserInfoDao.class)
                    .queryById(userId)
                    .map(userInfos -> parseUserInfo(userInfos))
                    .subscribe(new DisposableObserver() {
                        public void onUserInfo(UserInfo userInfo) {
                            Log.d("action11", "mUserInfo " + userInfo);
                            UserSession.getInstance().setUserInfo(userInfo);
                        }

                        @Override
                        public void onNext(Object userInfo) {
                            onUserInfo((UserInfo)userInfo);
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e("action11", "query user info failed", e);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        }
        // timer emits once after 2 seconds on a background scheduler; observeOn moves that tick to
        // the main thread, where window and navigation calls must run.
        mTimerDisposable = Observable.timer(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        onTimerTick(aLong);
                    }

                    public void onTimerTick(Long aLong) throws Exception {
                        // Skips navigation if the window or base context is already gone.
                        if (getWindow() != null && getBaseContext() != null) {
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                            // A start time above 0 means a plan exists, so the main screen opens;
                            // otherwise the guide opens. Both branches finish this screen so back
                            // does not return to it.
                            if (PlanPrefs.getStartTime() > 0) {
                                MainActivity.start(WelActivity.this);
                                WelActivity.this.finish();
                            } else {
                                GuideActivity.start(WelActivity.this);
                                WelActivity.this.finish();
                            }
                        }
                    }
                });

        ReactInstanceManager mReactInstanceManager = ((ReactApplication) getApplication()).getReactNativeHost().getReactInstanceManager();

        // Runs once per process: later launches find the context already started and skip this
        // block. The root view is not added to this activity's layout.
        if (!mReactInstanceManager.hasStartedCreatingInitialContext()) {
            mReactInstanceManager.createReactContextInBackground();
            ReactRootView mReactRootView = new ReactRootView(getApplicationContext());
            mReactRootView.startReactApplication(mReactInstanceManager, "login_page", null);

            mReactRootView.setEventListener(reactRootView -> handleReactEvent(reactRootView));
        }

        // load courses
        BaseModel model = new BaseModel() {
        };
        // An empty anonymous BaseModel supplies the course service. The request runs on the io
        // scheduler, and results arrive on the main thread.
        model.getService(CourseHttpService.class).getSimpleCourse()
                              .subscribeOn(Schedulers.io())
                              .observeOn(AndroidSchedulers.mainThread())
                              .subscribe(new Observer<HttpResponse<List<CourseSimpleBean>>>() {
                                  @Override
                                  public void onSubscribe(Disposable disposable) {

                                  }

                                  @Override
                                  public void onNext(HttpResponse<List<CourseSimpleBean>> response) {
                                      saveSimpleCourse(response);
                                  }

                                  public void saveSimpleCourse(HttpResponse<List<CourseSimpleBean>> response) {
                                        // The list is saved only when the response and its data
                                        // are non-null. Errors are ignored, so any previously
                                        // stored list stays.
                                        if (response != null && response.getData() != null) {
                                            PlanPrefs.setCourseSimple(response.getData());
                                        }
                                  }

                                  @Override
                                  public void onError(Throwable e) {

                                  }

                                  @Override
                                  public void onComplete() {

                                  }
                              });
        try {
            // The flag is reset before clearing starts, so the clear is attempted only once even
            // if it fails.
            if (ConfigPrefs.isAutoClear()) {
                ConfigPrefs.setAutoClear(false);
                // File deletion runs on its own thread, off the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        StorageUtils.clearExternalCourses();
                        StorageUtils.clearCachedCourses(getApplicationContext());
                    }
                }).start();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Casts and returns the first row; List.get(0) throws IndexOutOfBoundsException on an empty
     * list.
     */
    private static UserInfo parseUserInfo(List userInfos) throws Exception {
        return (UserInfo) userInfos.get(0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wel;
    }

    @Override
    public IBasePresenter scheduleBackgroundCheck() {
        return null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Disposing a pending timer cancels its tick, so no navigation happens after destroy.
        if (mTimerDisposable != null) {
            mTimerDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Empty, so a back press that React leaves unhandled does nothing on this screen.
     */
    @Override
    public void invokeDefaultOnBackPressed() {
    }

    private static void handleReactEvent(ReactRootView reactRootView) {
    }
}
