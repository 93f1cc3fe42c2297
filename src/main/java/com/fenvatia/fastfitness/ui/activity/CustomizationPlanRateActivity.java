/*
 * Lets the user pick a sport rate, stored in PlanPrefs as 0, 1 or 2. The next icon then opens
 * CustomizationPlanGoalActivity with the same isRestPlan flag. Each rate button stores its code
 * and calls updateRateButtons, which rebuilds the highlight from the stored value. The flag read
 * in onCreate switches the layout between the first-run and reset looks and decides whether the
 * stored rate is cleared.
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

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.common.ResourceUtils;
import com.fenvatia.fastfitness.logic.prefs.PlanPrefs;
import com.fenvatia.fastfitness.ui.base.BaseMVPActivity;
import com.fenvatia.fastfitness.ui.base.IBasePresenter;
import com.fenvatia.library.util.StatusBarUtil;

public class CustomizationPlanRateActivity extends BaseMVPActivity {

    @BindView(R.id.sub_title_tv)
    TextView subTitleTv;
    @BindView(R.id.reset_sub_title_tv)
    TextView resetSubTitleTv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.rate_low_btn)
    Button rateLowBtn;
    @BindView(R.id.rate_middle_btn)
    Button rateMiddleBtn;
    @BindView(R.id.rate_height_btn)
    Button rateHeightBtn;
    @BindView(R.id.content_ll)
    LinearLayout contentLl;
    @BindView(R.id.back_iv)
    AppCompatImageView backIv;
    @BindView(R.id.title_name_tv)
    TextView titleNameTv;
    @BindView(R.id.next_iv)
    AppCompatImageView nextIv;
    /**
     * True in the reset flow. It is passed on unchanged to the goal screen.
     */
    boolean isRestPlan = false; //是否是 重置计划流程

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isRestPlan = getIntent().getBooleanExtra("isRestPlan", false);
        if (isRestPlan) {
            // Requires contentLl's parent to be a RelativeLayout, or this cast throws.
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
        }
        // The first run clears the rate to -1, so nothing is preselected and the next icon starts
        // disabled. A reset keeps the earlier rate selected.
        if (!isRestPlan) {
            PlanPrefs.setSportRate(-1);
        }
        updateRateButtons();
    }

    /**
     * Resets all three buttons and re-enables the next icon, then reads the stored rate and
     * highlights the matching button, if any.
     */
    private void updateRateButtons() {
        rateLowBtn.setBackgroundResource(R.drawable.plan_item_btn_bg_n);
        rateMiddleBtn.setBackgroundResource(R.drawable.plan_item_btn_bg_n);
        rateHeightBtn.setBackgroundResource(R.drawable.plan_item_btn_bg_n);
        nextIv.setAlpha(1f);
        nextIv.setClickable(true);
        int rate = PlanPrefs.getSportRate();
        // Rate codes: 0 low, 1 middle, 2 height. For example, -1 matches none of them, so the
        // final branch disables the next icon.
        if (rate == 0) {
            rateLowBtn.setBackgroundResource(R.drawable.plan_item_btn_bg_p);
        } else if (rate == 2) {
            rateHeightBtn.setBackgroundResource(R.drawable.plan_item_btn_bg_p);
        } else if (rate == 1) {
            rateMiddleBtn.setBackgroundResource(R.drawable.plan_item_btn_bg_p);
        } else {
            // The icon stays unclickable and at 30% opacity until a rate is chosen.
            nextIv.setClickable(false);
            nextIv.setAlpha(0.3f);
        }
    }

    public static void start(Context context, boolean isRestPlan) {
        Intent intent = new Intent(context, CustomizationPlanRateActivity.class);
        intent.putExtra("isRestPlan", isRestPlan);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_custom_plan_rate;
    }

    @Override
    public IBasePresenter scheduleBackgroundCheck() {
        return null;
    }

    @OnClick(R.id.back_iv)
    public void onClickBack() {
        onBackPressed();
    }

    @OnClick(R.id.next_iv)
    public void onClickNext() {
        // Only moves forward. This screen stays open and is closed later by the goal screen once a
        // plan arrives.
        CustomizationPlanGoalActivity.start(this, isRestPlan);
    }

    @OnClick(R.id.rate_low_btn)
    public void onClickLow() {
        PlanPrefs.setSportRate(0);
        updateRateButtons();
    }

    @OnClick(R.id.rate_middle_btn)
    public void onClickMiddle() {
        PlanPrefs.setSportRate(1);
        updateRateButtons();
    }

    @OnClick(R.id.rate_height_btn)
    public void onClickHeight() {
        PlanPrefs.setSportRate(2);
        updateRateButtons();
    }
}
