/*
 * Shows the plan summary from PlanPrefs and offers a reset. The texts are set only once, in
 * onCreate. Values changed while this screen waits in the back stack therefore show only when it
 * is created again. Back closes the screen directly. Reset starts CustomizationPlanRateActivity
 * with true and leaves this screen open beneath it.
 */
package com.fenvatia.fastfitness.ui.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.logic.prefs.PlanPrefs;
import com.fenvatia.fastfitness.ui.activity.CustomizationPlanRateActivity;
import com.fenvatia.fastfitness.ui.base.BaseMVPActivity;
import com.fenvatia.fastfitness.ui.base.IBasePresenter;

/**
 * 运动计划说明: shows the sport rate and goal stored in PlanPrefs. Reset starts the plan setup
 * again in reset mode; CustomizationPlanGoalActivity finishes this screen when the reset is done.
 */
public class PlanIntroductionActivity extends BaseMVPActivity {
    /**
     * Bound by BaseMVPActivity.onCreate before showPlan runs, so both fields are set when showPlan
     * uses them.
     */
    @BindView(R.id.plan_situation_tv)
    TextView planSituationTv;
    @BindView(R.id.plan_goal_tv)
    TextView planGoalTv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPlan();
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, PlanIntroductionActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Rate codes are 0 low, 1 middle, 2 high; goal codes 0 fat loss, 1 muscle, 2 daily. -1 (never
     * stored) leaves the text empty.
     */
    private void showPlan() {
        int rate = PlanPrefs.getSportRate();
        // Values outside 0..2 fall through every branch and set nothing. For example, 3 leaves
        // planSituationTv as the layout made it.
        if (rate == 0) {
            planSituationTv.setText(R.string.plan_intro_rate_low);
        } else if (rate == 1) {
            planSituationTv.setText(R.string.plan_intro_rate_middle);
        } else if (rate == 2) {
            planSituationTv.setText(R.string.plan_intro_rate_high);
        }

        int goal = PlanPrefs.getSportGoal();
        // Goal handling uses the same pattern, so an unknown goal code leaves planGoalTv
        // untouched.
        if (goal == 0) {
            planGoalTv.setText(R.string.plan_intro_goal_fat_reduction);
        } else if (goal == 1) {
            planGoalTv.setText(R.string.plan_intro_goal_increasing_muscle);
        } else if (goal == 2) {
            planGoalTv.setText(R.string.plan_intro_goal_daily);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_plan_introduction;
    }

    @Override
    public IBasePresenter scheduleBackgroundCheck() {
        return null;
    }

    @OnClick(R.id.back_iv)
    public void onClickBack() {
        // Closes only this screen; the stored plan is left as it was.
        finish();
    }

    @OnClick(R.id.reset_btn)
    public void onClickReset() {
        // No finish() here, so this screen stays in the stack while the reset flow runs.
        CustomizationPlanRateActivity.start(this, true);
    }
}
