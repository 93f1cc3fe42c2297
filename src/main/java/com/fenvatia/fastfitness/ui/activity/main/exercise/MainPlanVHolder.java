/*
 * Shows the saved training plan on the home page as a horizontal row of seven course cards,
 * beginning with today's course. onBind sets up the horizontal list and calls refreshPlans.
 * refreshPlans also runs on each SyncEvent and through the registerWhileAttached callback. Each
 * run reads the plan from PlanPrefs, works out today's position in the course cycle and refills
 * the shared adapter with MainPlanCourseVHolder cards. init must run before onBind, because it
 * creates the adapter that onBind and refreshPlans use.
 */
package com.fenvatia.fastfitness.ui.activity.main.exercise;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.fenvatia.fastfitness.MainApplication;
import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.common.DateUtils;
import com.fenvatia.fastfitness.common.event.FastEvents;
import com.fenvatia.fastfitness.logic.bean.PlanBean;
import com.fenvatia.fastfitness.logic.prefs.PlanPrefs;
import com.fenvatia.fastfitness.ui.BaseViewHolder;
import com.recycler.adapter.Adapter;
import com.recycler.adapter.annotation.LayoutId;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Desction:首页计划VHolder
 */
@LayoutId(R.layout.item_main_plan)
public class MainPlanVHolder extends BaseViewHolder {

    /**
     * Plan row on the home page. It registers with EventBus in init and again whenever its list is
     * attached to a window, so every sync event rebuilds the course cards.
     */
    @BindView(R.id.main_plan_rv)
    RecyclerView mRecyclerView;

    /**
     * Created once per holder and reused by every bind; refreshPlans clears and refills it in
     * place.
     */
    private Adapter planAdapter;

    @Override
    protected void init() {
        super.init();
        planAdapter = new Adapter(MainApplication.appContext);
        // Subscribes onPlanChangeEvent to the default bus.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onBind(View view, int position) {
        super.onBind(view, position);
        Context mContext = view.getContext();
        // Each bind builds a new horizontal layout manager, so the cards scroll sideways inside
        // the home list.
        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(lm);
        mRecyclerView.setHasFixedSize(true);
        // Keeps this inner list out of nested scrolling with its parent.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(planAdapter);
        registerWhileAttached(mRecyclerView, () -> refreshPlans());

        // Fills the row at once, so the cards appear on the first bind without waiting for an
        // event.
        refreshPlans();
    }


    /**
     * MAIN delivery runs the handler on the UI thread, which refreshPlans needs because it changes
     * the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlanChangeEvent(FastEvents.SyncEvent event) {
        refreshPlans();
    }

    private void refreshPlans() {
        // Clearing first means a missing plan or an empty course list leaves no old cards in the
        // data.
        planAdapter.clear();
        PlanBean planBeans = PlanPrefs.getPlanDetail();
        Log.d("action11", "planBeans " + planBeans);
        if (planBeans == null) {
            return;
        }
        int planStartTime = planBeans.getStartDate();
        int planEndTime = planBeans.getEndDate();
        Log.d("action11", "planBeans22 " + planBeans);
        if (planBeans != null) {
            List<PlanBean.SimpleCourseListBean> planCourses = null;

            // Prefers the user's training course list when it is present and falls back to the
            // simple course list.
            if (planBeans.getExerciseUserTrainCourseList() == null) {
                planCourses = planBeans.getSimpleCourseList();
            } else {
                planCourses = planBeans.getExerciseUserTrainCourseList();
            }
            // This return also guards the % below: with a plan length of 0 the modulo would throw
            // ArithmeticException.
            if (planCourses == null || planCourses.isEmpty()) {
                return;
            }
            int planDays = planCourses.size();
            // Clears hour, minute and second, so the day offset is measured from the start of
            // today.
            Calendar currentCalendar = Calendar.getInstance();
            currentCalendar.set(Calendar.HOUR_OF_DAY, 0);
            currentCalendar.set(Calendar.MINUTE, 0);
            currentCalendar.set(Calendar.SECOND, 0);
            // The stored start is in seconds; multiplying by 1000L widens it to long before the
            // multiplication, so the milliseconds do not overflow int.
            int dayDiffick = DateUtils.daysBetweenDates(new Date(planStartTime * 1000L), currentCalendar.getTime());
            Log.d("action11", "33 " + dayDiffick + " planStartTime " + planStartTime);
            // the plan repeats its courses, so today's course is the day offset modulo the plan length
            int courseIndex = dayDiffick % planDays;
            Log.d("action11", "44 " + courseIndex);

            // Always adds seven cards and wraps around the cycle. For example, with 5 courses and
            // a day offset of 12, the index is 2, so the cards show courses 2, 3, 4, 0, 1, 2, 3.
            for (int i = 0; i < 7; i++) {
                // Java's % keeps the sign of the dividend. A negative offset such as -2 % 5 = -2
                // therefore lands here and starts at course 0, as does the wrap after the last
                // course.
                if (courseIndex >= planDays || courseIndex < 0) {
                    courseIndex = 0;
                }
                PlanBean.SimpleCourseListBean courseBean = planCourses.get(courseIndex);
                MainPlanCourseVHolder courseItem = new MainPlanCourseVHolder().setBean(courseBean);
                planAdapter.addItem(courseItem);
                courseIndex++;
            }
        }

        // Notifies once, after all seven cards are added.
        planAdapter.notifyDataSetChanged();
    }
}
