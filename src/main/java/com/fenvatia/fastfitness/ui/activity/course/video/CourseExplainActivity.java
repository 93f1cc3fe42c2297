/*
 * Shows the explanation screen for one training course. start puts the course bean into the intent
 * under "coursesExerciseModel". initViews reads it back and hands it to the presenter, which
 * builds the rows and calls setAdapter here. The presenter comes from scheduleBackgroundCheck and
 * must exist before initViews runs.
 */
package com.fenvatia.fastfitness.ui.activity.course.video;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.logic.bean.CoursesExerciseBean;
import com.fenvatia.fastfitness.ui.base.BaseMVPActivity;
import com.fenvatia.fastfitness.ui.base.IBasePresenter;
import com.fenvatia.fastfitness.ui.view.MainTitleLayout;

import java.io.Serializable;

/**
 * 训练课程说明界面
 */

public class CourseExplainActivity extends BaseMVPActivity implements View.OnClickListener, ExplainView {

    /**
     * Filled by ButterKnife.bind in onCreate and cleared by unbind in onDestroy.
     */
    @BindView(R.id.id_merge_recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.id_title_layout)
    MainTitleLayout mMainTitleLayout;

    private Unbinder unbinder = null;

    private CourseExplainPresenter presenter = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before initViews, which uses both of them.
        unbinder = ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        // The title bar is white with an empty title; only the back icon shows, and its clicks
        // reach onClick.
        mMainTitleLayout
                .setRightIconVisibility(View.GONE)
                .setRightTextVisibility(View.GONE)
                .setLeftTextVisibility(View.GONE)
                .setLeftIconVisibility(View.VISIBLE)
                .setBackgroundColorValue(Color.WHITE)
                .setTitleText("")
                .setBottomLineVisibility(View.VISIBLE)
                .setLeftIconResId(R.drawable.common_back_blue)
                .setOnClickListener(this);


        Serializable serializable = getIntent().getSerializableExtra("coursesExerciseModel");
        // With no extra, no adapter is set and the list stays empty. An extra of another type
        // would make the cast throw ClassCastException.
        if(null == serializable) return;
        CoursesExerciseBean model = (CoursesExerciseBean) serializable;
        presenter.loadCourseExplain(model);
    }

    @Override
    public IBasePresenter scheduleBackgroundCheck() {
        // Assigned only here; initViews calls it without a null check.
        presenter = new CourseExplainPresenter(this,this);
        return presenter;
    }

    public static void start(Context context, CoursesExerciseBean model) {
        Intent intent=new Intent();
        // This key must match the one initViews reads back.
        intent.putExtra("coursesExerciseModel",model);
        intent.setClass(context,CourseExplainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_ACTIVITY_NEW_TASK allows starting from a Context that is not an Activity.
        context.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(null != unbinder) {
            unbinder.unbind();
        }
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // Called by the presenter once its adapter exists, and shows rows in a vertical list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exercise_explain;
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is handled; other ids do nothing.
        switch (v.getId()) {
            case R.id.id_left_iv:
                finish();
                break;
        }
    }

    @Override
    public void finish(){
        super.finish();

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {}

    // orientation requests are ignored on this screen
    @Override
    public void setRequestedOrientation(int requestedOrientation) {}

}
