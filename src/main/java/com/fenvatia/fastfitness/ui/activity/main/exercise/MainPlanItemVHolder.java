/*
 * Fills one card of the plan strip from its PlanBean.SimpleCourseListBean, using the adapter
 * position as a day offset from today. onBind stores that position, and onViewClicked, wired to
 * both the start button and the whole card, reuses it. It picks the tracking event from the
 * position and computes the training date passed to CoursesExerciseActivity.
 */
package com.fenvatia.fastfitness.ui.activity.main.exercise;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.recycler.adapter.annotation.HolderData;
import com.recycler.adapter.annotation.LayoutId;
import com.fenvatia.fastfitness.MainApplication;
import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.common.DateUtils;
import com.fenvatia.fastfitness.common.ResourceUtils;
import com.fenvatia.fastfitness.common.tracking.GrowingTracker;
import com.fenvatia.fastfitness.logic.bean.PlanBean;
import com.fenvatia.fastfitness.ui.BaseViewHolder;
import com.fenvatia.fastfitness.ui.activity.course.CoursesExerciseActivity;
import com.fenvatia.fastfitness.ui.view.ImageDraweeView;

import java.util.Calendar;

/**
 * 计划 item
 */
@LayoutId(R.layout.item_main_plan_item)
public class MainPlanItemVHolder extends BaseViewHolder {

    @BindView(R.id.plan_name_tv)
    TextView planNameTv;
    @BindView(R.id.plan_date_tv)
    TextView planDateTv;
    @BindView(R.id.start_train_btn)
    Button startTrainBtn;
    @BindView(R.id.plan_image)
    ImageDraweeView planImage;
    @BindView(R.id.plan_layout)
    RelativeLayout mPlanLayout; // 计划 item 的全部布局

    @HolderData
    PlanBean.SimpleCourseListBean course;

    /**
     * Day offset from today, saved by onBind for use when the card is clicked.
     */
    private int position;

    @Override
    public void onBind(View itemView, int position) {
        super.onBind(itemView, position);
        if (course == null) {
            return;
        }
        this.position = position;
        planNameTv.setText(course.getCourseName());
        planImage.loadImage(course.getImgUrl());
        // Position 0 reads as today and 1 as tomorrow. Higher positions show the weekday that many
        // days ahead; position 3 on a Monday, for example, gives Thursday.
        if (position == 0) {
            planDateTv.setText(ResourceUtils.getString(R.string.today));
        } else if (position == 1) {
            planDateTv.setText(ResourceUtils.getString(R.string.tomorrow));
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, position);
            planDateTv.setText(DateUtils.getWeekName(MainApplication.appContext, calendar.get(Calendar.DAY_OF_WEEK)));
        }
        // Only today's card shows the start button. Setting GONE explicitly also resets recycled
        // views.
        if (position == 0) {
            startTrainBtn.setVisibility(View.VISIBLE);
        } else {
            startTrainBtn.setVisibility(View.GONE);
        }

        // 最后一项右侧留白
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) mPlanLayout.getLayoutParams();
        // Only position 6 gets the right margin. Every other position is set to 0, so a recycled
        // view does not keep it.
        if (position == 6) {
            lp.rightMargin = (int) ResourceUtils.getDimension(R.dimen.qb_px_20);
        } else {
            lp.rightMargin = 0;
        }
        mPlanLayout.setLayoutParams(lp);
    }

    @OnClick({R.id.start_train_btn, R.id.plan_layout})
    public void onViewClicked() {
        if (position == 0) {
            GrowingTracker.trackEvent("seven_home_plan_today");
        } else if (position == 1) {
            GrowingTracker.trackEvent("seven_home_plan_tomorrow");
        } else {
            GrowingTracker.trackEvent("seven_home_plan_acquired");
        }
        // Passes the date as epoch seconds cast to int: the current time plus position days.
        // Position 2, for example, gives the same time of day two days ahead.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, position);
        CoursesExerciseActivity.start(itemView.getContext(), course.getCourseId(), (int) (calendar.getTimeInMillis()/1000));
    }

}
