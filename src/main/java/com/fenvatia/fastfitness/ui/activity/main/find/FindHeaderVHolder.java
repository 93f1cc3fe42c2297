/*
 * Shows the header row of the find list and turns taps on its category tiles into category
 * screens. Each of the nine tile layouts is bound through ButterKnife and routed to onViewClicked.
 * That method picks the ExerciseCategory for the tapped id, opens FindCategoryActivity with it and
 * records a tracking event. The holder sets no data itself: onBind only defers to BaseViewHolder.
 */
package com.fenvatia.fastfitness.ui.activity.main.find;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.recycler.adapter.annotation.LayoutId;
import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.common.tracking.GrowingTracker;
import com.fenvatia.fastfitness.ui.BaseViewHolder;
import com.fenvatia.fastfitness.ui.view.ImageDraweeView;

/**
 * The layout annotation ties the holder to item_find_header, whose ids must match every BindView
 * and OnClick entry below, or binding throws.
 */
@LayoutId(R.layout.item_find_header)
public class FindHeaderVHolder extends BaseViewHolder {

    /**
     * Image and container pairs for the two exercise-type tiles; only the containers take clicks.
     */
    @BindView(R.id.aerobic_exercise_iv)
    ImageDraweeView aerobicExerciseIv;
    @BindView(R.id.aerobic_exercise_rl)
    RelativeLayout aerobicExerciseRl;
    @BindView(R.id.strength_exercise_iv)
    ImageDraweeView strengthExerciseIv;
    @BindView(R.id.strength_exercise_rl)
    RelativeLayout strengthExerciseRl;
    /**
     * Body-part tiles, each mapped to one ExerciseCategory in onViewClicked.
     */
    @BindView(R.id.whole_body_rl)
    RelativeLayout wholeBodyRl;
    @BindView(R.id.upper_body_rl)
    RelativeLayout upperBodyRl;
    @BindView(R.id.lower_body_rl)
    RelativeLayout lowerBodyRl;
    @BindView(R.id.core_part_rl)
    RelativeLayout corePartRl;
    /**
     * Difficulty tiles, mapped in order to Primary, Intermediate and Senior.
     */
    @BindView(R.id.primary_rl)
    RelativeLayout primaryRl;
    @BindView(R.id.intermediate_rl)
    RelativeLayout intermediateRl;
    @BindView(R.id.senior_rl)
    RelativeLayout seniorRl;

    @Override
    public void onBind(View itemView, int position) {
        super.onBind(itemView, position);

    }

    @OnClick({R.id.aerobic_exercise_rl, R.id.strength_exercise_rl, R.id.whole_body_rl, R.id.upper_body_rl, R.id.lower_body_rl, R.id.core_part_rl, R.id.primary_rl, R.id.intermediate_rl, R.id.senior_rl})
    public void onViewClicked(View view) {
        // Each case opens the category screen first and then tracks the tap under a fixed event
        // name. Adding a tile needs an id in the OnClick list, a case here and an ExerciseCategory
        // value. An id with no case does nothing.
        switch (view.getId()) {
            case R.id.aerobic_exercise_rl:
                FindCategoryActivity.start(getContext(), ExerciseCategory.Aerobic);
                GrowingTracker.trackEvent("seven_discover_aerobic");
                break;
            case R.id.strength_exercise_rl:
                FindCategoryActivity.start(getContext(), ExerciseCategory.Strength);
                GrowingTracker.trackEvent("seven_discover_power");
                break;
            case R.id.whole_body_rl:
                FindCategoryActivity.start(getContext(), ExerciseCategory.Whole_body);
                GrowingTracker.trackEvent("seven_discover_power_wholebody");
                break;
            case R.id.upper_body_rl:
                FindCategoryActivity.start(getContext(), ExerciseCategory.Upper_body);
                GrowingTracker.trackEvent("seven_discover_power_upperbody");
                break;
            case R.id.lower_body_rl:
                FindCategoryActivity.start(getContext(), ExerciseCategory.Lower_body);
                GrowingTracker.trackEvent("seven_discover_power_lowerbody");
                break;
            case R.id.core_part_rl:
                FindCategoryActivity.start(getContext(), ExerciseCategory.Core_part);
                GrowingTracker.trackEvent("seven_discover_power_core");
                break;
            case R.id.primary_rl:
                FindCategoryActivity.start(getContext(), ExerciseCategory.Primary);
                GrowingTracker.trackEvent("seven_discover_power_L1");
                break;
            case R.id.intermediate_rl:
                FindCategoryActivity.start(getContext(), ExerciseCategory.Intermediate);
                GrowingTracker.trackEvent("seven_discover_power_L2");
                break;
            case R.id.senior_rl:
                FindCategoryActivity.start(getContext(), ExerciseCategory.Senior);
                GrowingTracker.trackEvent("seven_discover_power_L3");
                break;
        }
    }

    /**
     * Reads the context from the inherited rootView; FindCategoryActivity.start needs it to launch
     * the screen.
     */
    public Context getContext() {
        return rootView.getContext();
    }
}
