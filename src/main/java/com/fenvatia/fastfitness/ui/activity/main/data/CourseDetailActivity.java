/*
 * Shows one training record passed as a Serializable extra. start packs the record into the
 * intent. onCreate sets up the title bar and then reads the record back. If the record is present,
 * showRecord fills four texts and a vertical list of actions. The actions come from the record's
 * JSON content string, which fastjson parses into ContentBean objects. Only the back icon is
 * handled in onClick, and it closes the screen.
 */
package com.fenvatia.fastfitness.ui.activity.main.data;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.common.FormatUtils;
import com.fenvatia.fastfitness.ui.base.BaseMVPActivity;
import com.fenvatia.fastfitness.ui.base.IBasePresenter;
import com.fenvatia.fastfitness.ui.view.MainTitleLayout;

import java.util.List;

/**
 * 一次训练记录的详情：课程名、第几次、时长、消耗和每个动作的训练时间
 */
public class CourseDetailActivity extends BaseMVPActivity implements View.OnClickListener {

    @BindView(R.id.id_title_layout)
    MainTitleLayout mMainTitleLayout;

    @BindView(R.id.tv_detail_course_name)
    TextView mCourseNameTv;

    @BindView(R.id.tv_detail_course_fin_num)
    TextView mCourseFinNumTv;

    @BindView(R.id.tv_detail_duration)
    TextView mDurationTv;

    @BindView(R.id.tv_detail_calorie)
    TextView mCalorieTv;

    @BindView(R.id.recycle_detail_action)
    RecyclerView mActionRv;

    /**
     * Extra key shared by start and onCreate; the record goes in as Serializable and comes back
     * through getSerializableExtra with a cast.
     */
    private static final String RECORD_KEY = "exercise_record";

    public static void start(Context context, ExerciseRecordBean bean) {
        Intent intent = new Intent(context, CourseDetailActivity.class);
        intent.putExtra(RECORD_KEY, bean);
        // NEW_TASK lets callers start this screen from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMainTitleLayout
                .setRightIconVisibility(View.GONE)
                .setRightTextVisibility(View.GONE)
                .setLeftTextVisibility(View.GONE)
                .setLeftIconVisibility(View.VISIBLE)
                .setTitleWithColor(R.string.course_detail_title, Color.BLACK)
                .setBottomLineVisibility(View.VISIBLE)
                .setLeftIconResId(R.drawable.common_back_blue)
                .setOnClickListener(this);

        ExerciseRecordBean bean = (ExerciseRecordBean) getIntent().getSerializableExtra(RECORD_KEY);
        // Without a record the texts keep their layout defaults and the list gets no adapter.
        if (bean == null) return;
        showRecord(bean);
    }

    /**
     * Same texts as the record's row on the data tab (WeekCourseAdapter). content is the JSON
     * array of {actionName, actionTrainTime, createTime, id}; a record without it lists no actions.
     */
    private void showRecord(ExerciseRecordBean bean) {
        mCourseNameTv.setText(bean.getCourseName());
        // The count is formatted into the string resource's placeholder; the calorie line uses the
        // same pattern with fatBurning.
        mCourseFinNumTv.setText(getString(R.string.course_detail_fin_num, bean.getCourseFinNum()));
        mDurationTv.setText(FormatUtils.formatMinutesSeconds(bean.getTrainTime()));
        mCalorieTv.setText(getString(R.string.course_detail_calorie, bean.getFatBurning()));

        // The adapter is attached before the content check, so a record without content shows an
        // empty list instead of no list.
        CourseDetailAdapter adapter = new CourseDetailAdapter(this);
        mActionRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mActionRv.setAdapter(adapter);
        if (bean.getContent() == null) return;
        // Each array element becomes one ContentBean, in the order of the JSON array.
        List<ExerciseRecordBean.ContentBean> actions = JSON.parseArray(bean.getContent(), ExerciseRecordBean.ContentBean.class);
        // A null parse result leaves the list empty.
        if (actions != null) {
            adapter.setItems(actions);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_detail;
    }

    @Override
    public IBasePresenter scheduleBackgroundCheck() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Id of the title layout's left icon, which initViews-style setup made visible with
            // the back drawable.
            case R.id.id_left_iv:
                finish();
                break;
        }
    }
}
