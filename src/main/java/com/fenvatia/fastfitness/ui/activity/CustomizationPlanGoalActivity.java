/*
 * Lets the user pick a sport goal, stored in PlanPrefs as 2, 1 or 0, then fetches a training plan
 * when Next is tapped. CustomizationPlanRateActivity opens it after the rate step. The isRestPlan
 * extra, written by start and read in onCreate, selects the first-run or reset look, and also
 * decides where the user lands once the plan arrives. Each goal button stores its code and calls
 * updateGoalButtons, which redraws the highlight from PlanPrefs and enables Next only for a valid
 * code. The plan request runs on the io scheduler and its result is handled on the main thread.
 */
package com.fenvatia.fastfitness.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.common.ErrorObserver;
import com.fenvatia.fastfitness.common.ResourceUtils;
import com.fenvatia.fastfitness.common.event.FastEvents;
import com.fenvatia.fastfitness.logic.bean.PlanBean;
import com.fenvatia.fastfitness.logic.prefs.PlanPrefs;
import com.fenvatia.fastfitness.ui.UiManager;
import com.fenvatia.fastfitness.ui.activity.course.CourseRepository;
import com.fenvatia.fastfitness.ui.activity.main.MainActivity;
import com.fenvatia.fastfitness.ui.activity.setting.PlanIntroductionActivity;
import com.fenvatia.fastfitness.ui.activity.setting.SettingActivity;
import com.fenvatia.fastfitness.ui.base.BaseMVPActivity;
import com.fenvatia.fastfitness.ui.base.IBasePresenter;
import com.fenvatia.library.util.StatusBarUtil;

import io.reactivex.Observable;

public class CustomizationPlanGoalActivity extends BaseMVPActivity {

    @BindView(R.id.sub_title_tv)
    TextView subTitleTv;
    @BindView(R.id.reset_sub_title_tv)
    TextView resetSubTitleTv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.goal_daily_btn)
    Button goalDailyBtn;
    @BindView(R.id.goal_increasing_muscle_btn)
    Button goalIncreasingMuscleBtn;
    @BindView(R.id.goal_fat_reduction_btn)
    Button goalFatReductionBtn;
    @BindView(R.id.next_btn)
    Button nextBtn;
    @BindView(R.id.content_ll)
    LinearLayout contentLl;
    @BindView(R.id.title_name_tv)
    TextView titleNameTv;
    @BindView(R.id.back_iv)
    AppCompatImageView backIv;

    /**
     * True when the screen is opened to reset an existing plan. It is read once in onCreate and
     * checked again when the plan result arrives.
     */
    boolean isRestPlan = false; //是否是 重置计划流程

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra counts as the first-run flow.
        isRestPlan = getIntent().getBooleanExtra("isRestPlan", false);
        if (isRestPlan) {
            // The cast assumes contentLl sits in a RelativeLayout. Any other parent type would
            // throw ClassCastException here.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentLl.getLayoutParams();
            params.topMargin = (int) ResourceUtils.getDimension(R.dimen.qb_px_48);
            contentLl.setLayoutParams(params);
            subTitleTv.setVisibility(View.GONE);
            nameTv.setVisibility(View.GONE);

            resetSubTitleTv.setText(R.string.reset_rate_sub_title);
        } else {
            StatusBarUtil.setStatusBarTransparent(this);
            titleNameTv.setVisibility(View.GONE);
            resetSubTitleTv.setVisibility(View.GONE);
            backIv.setImageResource(R.drawable.watch_common_back);
            nextBtn.setText(R.string.custom_plan_open_text);
        }
        // Only the first-run flow clears the goal to -1, so Next starts disabled. A reset keeps
        // the stored goal, so the earlier choice appears selected.
        if (!isRestPlan) {
            PlanPrefs.setSportGoal(-1);
        }
        updateGoalButtons();
    }

    /**
     * Redraws from PlanPrefs rather than from the clicked view, so the screen always matches the
     * stored goal. All three buttons get the normal background and Next is re-enabled, then at
     * most one button is highlighted.
     */
    private void updateGoalButtons() {
        goalDailyBtn.setBackgroundResource(R.drawable.plan_item_btn_bg_n);
        goalIncreasingMuscleBtn.setBackgroundResource(R.drawable.plan_item_btn_bg_n);
        goalFatReductionBtn.setBackgroundResource(R.drawable.plan_item_btn_bg_n);
        nextBtn.setAlpha(1f);
        nextBtn.setClickable(true);
        int rate = PlanPrefs.getSportGoal();
        // Example: after onClickDaily stores 2, only the daily button gets the pressed background.
        // A value of -1, or anything outside 0 to 2, reaches the last branch.
        if (rate == 2) {
            goalDailyBtn.setBackgroundResource(R.drawable.plan_item_btn_bg_p);
        } else if (rate == 1) {
            goalIncreasingMuscleBtn.setBackgroundResource(R.drawable.plan_item_btn_bg_p);
        } else if (rate == 0) {
            goalFatReductionBtn.setBackgroundResource(R.drawable.plan_item_btn_bg_p);
        } else {
            // With no valid goal, Next is made unclickable and faded to 30% opacity.
            nextBtn.setClickable(false);
            nextBtn.setAlpha(0.3f);
        }
    }

    /**
     * Starts this screen, passing the flag that onCreate reads back under the key isRestPlan.
     */
    public static void start(Context context, boolean isRestPlan) {
        Intent intent = new Intent(context, CustomizationPlanGoalActivity.class);
        intent.putExtra("isRestPlan", isRestPlan);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_custom_plan_goal;
    }

    @Override
    public IBasePresenter scheduleBackgroundCheck() {
        return null;
    }

    @OnClick(R.id.next_btn)
    public void onClickNext() {
        // A new repository is made on each tap. The request runs on the io scheduler, and onNext
        // is delivered on the main thread, where views can be touched and activities started.
        CourseRepository courseRepository = new CourseRepository();
        Observable<PlanBean> observable = courseRepository.getTrainPlan();
        observable.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ErrorObserver(this) {
            @Override
            public void onNext(Object t) {
                handlePlanResult((PlanBean) t);
            }

            public void handlePlanResult(PlanBean planBean) {
                // A null plan is ignored: nothing is saved and the screen stays open.
                if (planBean != null) {
                    // GuideActivity reads this start time and skips straight to MainActivity when
                    // it is above 0.
                    PlanPrefs.setStartTime(planBean.getStartDate());
                    if (CustomizationPlanGoalActivity.this.isRestPlan) { // 重置计划
                        // Reset flow: closes the rate, plan-introduction and settings screens that
                        // led here, then shows a long toast saying the plan was reset. The same
                        // toast is also passed to VdsAgent.showToast.
                        UiManager.getInstance().finishActivitiesOfClass(CustomizationPlanRateActivity.class);
                        UiManager.getInstance().finishActivitiesOfClass(PlanIntroductionActivity.class);
                        UiManager.getInstance().finishActivitiesOfClass(SettingActivity.class);
                        Toast toast = Toast.makeText(CustomizationPlanGoalActivity.this, "计划已重置", Toast.LENGTH_LONG);
                        toast.show();
                        VdsAgent.showToast(toast);
                    } else {
                        // First-run flow: closes the rate and guide screens and opens MainActivity
                        // in their place.
                        UiManager.getInstance().finishActivitiesOfClass(CustomizationPlanRateActivity.class);
                        UiManager.getInstance().finishActivitiesOfClass(GuideActivity.class);
                        MainActivity.start(CustomizationPlanGoalActivity.this);
                    }
                    // Both paths then close this screen and post a SyncEvent on the default
                    // EventBus.
                    CustomizationPlanGoalActivity.this.finish();
                    org.greenrobot.eventbus.EventBus.getDefault().post(new FastEvents.SyncEvent());
                }
            }

            @Override
            public void onError(Throwable e) {
                // The base observer's handling runs first, then the error is logged with Timber.
                super.onError(e);
                timber.log.Timber.e(e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @OnClick(R.id.back_iv)
    public void onClickBack() {
        onBackPressed();
    }

    @OnClick(R.id.goal_daily_btn)
    public void onClickDaily() {
        // Goal codes: 2 daily, 1 increasing muscle, 0 fat reduction. Each click stores its code,
        // then redraws.
        PlanPrefs.setSportGoal(2);
        updateGoalButtons();
    }

    @OnClick(R.id.goal_increasing_muscle_btn)
    public void onClickIncreasingMuscle() {
        PlanPrefs.setSportGoal(1);
        updateGoalButtons();
    }

    @OnClick(R.id.goal_fat_reduction_btn)
    public void onClickFatReduction() {
        PlanPrefs.setSportGoal(0);
        updateGoalButtons();
    }
}
