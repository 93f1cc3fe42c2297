/*
 * Builds the exercise list for MainFragment. initialize creates an adapter on the fragment's
 * activity, adds three view holders, hands the adapter to the fragment and registers on EventBus.
 * It needs an attached fragment, as when MainFragment calls it from onViewCreated, and unregister
 * undoes the registration on destroy.
 */
package com.fenvatia.fastfitness.ui.activity.main;

import com.recycler.adapter.Adapter;
import com.fenvatia.fastfitness.common.event.FastEvents;
import com.fenvatia.fastfitness.ui.activity.main.exercise.MainFavoritesItemVHolder;
import com.fenvatia.fastfitness.ui.activity.main.exercise.MainNewestItemVHolder;
import com.fenvatia.fastfitness.ui.activity.main.exercise.MainPlanDefaultVHolder;
import com.fenvatia.fastfitness.ui.base.IBasePresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainFragmentPresenter implements IBasePresenter {
    /**
     * Null until initialize runs.
     */
    public Adapter adapter;
    private MainFragment fragment;

    public MainFragmentPresenter(MainFragment fragment) {
        this.fragment = fragment;
    }

    public void initialize() {
        adapter = new Adapter(fragment.getActivity());
        registerBinders();
        fragment.setRecyclerAdapter(adapter);
        // Guarded because EventBus throws when the same object registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 注册所有需要使用的项
     */
    public void registerBinders() {
        MainPlanDefaultVHolder planHolder = new MainPlanDefaultVHolder();
        adapter.addItem(planHolder);
        adapter.addItem(new MainNewestItemVHolder());
        adapter.addItem(new MainFavoritesItemVHolder());
    }

    /**
     * 注销掉本对象
     */
    public void unregister() {
        // Guarded, so a call without a prior initialize does nothing.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Receives the tab index posted by MainActivity.showFragment, on the posting thread since no
     * thread mode is set.
     */
    @Subscribe
    public void onMainTabChangeEvent(FastEvents.CountChangedEvent countChangedEvent) {
    }
}
