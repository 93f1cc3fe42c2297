/*
 * Hosts the home screen. Three tab fragments share one container, and a tab switch hides the
 * current fragment and shows the chosen one; the order of the fragments list fixes tab indexes 0,
 * 1 and 2. Tab clicks arrive through the view binding, call showFragment and then highlight the
 * tab. The activity stays registered on EventBus from onCreate to onDestroy. It posts a
 * CountChangedEvent on each tab switch, and on ExerciseFinishedEvent it syncs the plan in the
 * background, then reloads home data and posts a RefreshEvent. Two back presses within two seconds
 * end the process.
 */
package com.fenvatia.fastfitness.ui.activity.main;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.fenvatia.fastfitness.MainApplication;
import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.common.ResourceUtils;
import com.fenvatia.fastfitness.common.event.FastEvents;
import com.fenvatia.fastfitness.common.tracking.GrowingTracker;
import com.fenvatia.fastfitness.ui.UiManager;
import com.fenvatia.fastfitness.ui.activity.course.CourseRepository;
import com.fenvatia.fastfitness.ui.activity.main.data.DataFragment;
import com.fenvatia.fastfitness.ui.activity.main.find.FindFragment;
import com.fenvatia.fastfitness.ui.activity.permissions.Permission;
import com.fenvatia.fastfitness.ui.activity.permissions.PermissionRequester;
import com.fenvatia.fastfitness.ui.base.BaseMVPActivity;
import com.fenvatia.fastfitness.ui.base.BaseMVPFragment;
import com.fenvatia.fastfitness.ui.base.IBasePresenter;
import com.fenvatia.fastfitness.ui.view.MainTabLayout;
import com.fenvatia.library.util.StatusBarUtil;
import com.fenvatia.library.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */
public class MainActivity extends BaseMVPActivity {
    @BindView(R.id.id_tab_layout)
    MainTabLayout mainTabLayout;

    MainFragment mainFragment = new MainFragment();//运动
    FindFragment findFragment = new FindFragment();//发现
    DataFragment dataFragment = new DataFragment();//数据

    /**
     * Filled by initFragments in the order main, find, data. showFragment indexes into it, so it
     * must be built before any tab click.
     */
    private List<BaseMVPFragment> fragments;
    /**
     * The fragment now on screen. showFragment hides it before showing the next one, and compares
     * against it to skip re-selecting the same tab.
     */
    BaseMVPFragment currentFragment = null;

    /**
     * Time in milliseconds of the last back press that showed the exit toast. It starts at 0, so
     * the first press always toasts.
     */
    private long lastBackPressTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the flag is already set while the base setup runs.
        useStatusBar = false;//不默认使用状态栏
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        StatusBarUtil.setStatusBarColor(this, ResourceUtils.getColor(R.color.bg_card), true);


        // Fragments must be added and the list filled before a tab is selected or a click is
        // handled.
        initFragments();
        mainTabLayout.selectTab(R.id.main_tab_exercise);

        // Each permission result from the requester is handed to handlePermissionResult.
        new PermissionRequester(this)
                .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(MainActivity::handlePermissionResult);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public IBasePresenter scheduleBackgroundCheck() {
        return new MainActivityPresenter(this);
    }

    private void initFragments() {
        fragments = new ArrayList<>();
        FragmentManager fgManager = getSupportFragmentManager();
        FragmentTransaction transaction = fgManager.beginTransaction();
        fragments.add(mainFragment);
        fragments.add(findFragment);
        fragments.add(dataFragment);

        // The add call inside the argument list runs before VdsAgent receives its result, so the
        // fragment is added either way. isAdded skips fragments that are already attached.
        if (!mainFragment.isAdded()) {
            VdsAgent.onFragmentTransactionAdd(transaction, R.id.content_ll, mainFragment, transaction.add(R.id.content_ll, mainFragment));
        }
        // Every fragment is hidden here, and only the main one is shown again below, within the
        // same transaction.
        transaction.hide(mainFragment);

        if (!findFragment.isAdded()) {
            VdsAgent.onFragmentTransactionAdd(transaction, R.id.content_ll, findFragment, transaction.add(R.id.content_ll, findFragment));
        }
        transaction.hide(findFragment);

        if (!dataFragment.isAdded()) {
            VdsAgent.onFragmentTransactionAdd(transaction, R.id.content_ll, dataFragment, transaction.add(R.id.content_ll, dataFragment));
        }
        transaction.hide(dataFragment);


        VdsAgent.onFragmentShow(transaction, mainFragment, transaction.show(mainFragment));
        // 提交事务
        transaction.commitNowAllowingStateLoss();
        // commitNow ran synchronously, so currentFragment matches what is on screen. The
        // state-loss variant avoids an exception if state was already saved.
        currentFragment = mainFragment;
        mainTabLayout.selectTab(R.id.main_tab_exercise);
    }

    public void showFragment(int index) {
        FragmentManager fgManager = getSupportFragmentManager();
        FragmentTransaction transaction = fgManager.beginTransaction();

        // Re-selecting the visible tab returns early, so nothing is committed and no
        // CountChangedEvent is posted. An index outside 0 to 2 throws from List.get.
        if (currentFragment != null && currentFragment == fragments.get(index)) return;

        if (currentFragment != null) {
            // 每次切换时先隐藏之前的
            transaction.hide(currentFragment);
        }
        currentFragment = fragments.get(index);

        VdsAgent.onFragmentShow(transaction, currentFragment, transaction.show(currentFragment));
        // 提交事务
        transaction.commitNowAllowingStateLoss();
        // Posted after the commit with the tab index, for subscribers such as
        // MainFragmentPresenter.
        EventBus.getDefault().post(new FastEvents.CountChangedEvent(index));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the bus no longer holds this activity.
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.main_tab_exercise)
    public void onClickMainTab() {
        GrowingTracker.trackEvent("seven_home_tab_sport");
        showFragment(0);
        // Highlights the tab even when showFragment returned early.
        mainTabLayout.selectTab(R.id.main_tab_exercise);
    }

    @OnClick(R.id.main_tab_find)
    public void onClickFindTab() {
        GrowingTracker.trackEvent("seven_home_tab_discover");
        showFragment(1);
        mainTabLayout.selectTab(R.id.main_tab_find);
    }


    @OnClick(R.id.main_tab_data)
    public void onClickDataTab() {
        showFragment(2);
        mainTabLayout.selectTab(R.id.main_tab_data);
    }

    public static void start(Context from) {
        Intent intent = new Intent(from, MainActivity.class);
        from.startActivity(intent);
    }

    private static void handlePermissionResult(Permission permission) throws Exception {

    }

    @Override
    public void onBackPressed() {
        // Example: a press at 10,000 ms followed by one at 11,500 ms gives a difference of 1,500,
        // under 2,000, so the app exits. A second press at 12,500 ms instead resets the time and
        // shows the toast again.
        if (System.currentTimeMillis() - lastBackPressTime < 2000) {
            UiManager.getInstance().exitApp(MainActivity.this);
            // After the UiManager exit step, the process itself is killed.
            android.os.Process.killProcess(android.os.Process.myPid());

        } else {
            lastBackPressTime = System.currentTimeMillis();
            ToastUtils.showText(getString(R.string.exit), this);
        }
    }


    /**
     * Delivered on the main thread for each ExerciseFinishedEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(FastEvents.ExerciseFinishedEvent event) {
        CourseRepository repository = new CourseRepository();
        // syncPlan runs on the io scheduler and its result is observed on the main thread, so the
        // follow-up below runs there.
        repository.syncPlan(MainApplication.appContext).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean syncPlan) {
                        // Any emitted value, true or false, triggers the reload and refresh.
                        handleLoginResult(syncPlan);
                    }

                    public void handleLoginResult(Boolean syncSuccess) {
                        CourseRepository repository = new CourseRepository();
                        repository.loadHome(MainApplication.appContext);
                        // Tells subscribers to refresh once loadHome has been called.
                        EventBus.getDefault().post(new FastEvents.RefreshEvent());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only the stack trace is printed, and no reload or
                        // RefreshEvent follows.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
