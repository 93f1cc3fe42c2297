/*
 * Binds CustomizationPlanGoalActivity's views and click handlers. The constructor finds each view
 * by id in source, stores it in the matching activity field, and wires the daily,
 * increasing-muscle, fat-reduction, next and back views to the activity's methods. Those five
 * clickable views are also kept here so unbind can remove their listeners. unbind may run once;
 * afterwards the activity's bound fields and this object's references are all null.
 */
package com.fenvatia.fastfitness.ui.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.fastfitness.R;

public class CustomizationPlanGoalActivity_ViewBinding<T extends CustomizationPlanGoalActivity> implements Unbinder {
    /**
     * The activity whose fields are filled in. It is null once unbind has run, which marks the
     * bindings as cleared.
     */
    protected T target;

    /**
     * Kept only so unbind can detach the daily-goal button's listener. The other view fields below
     * do the same for their own clickable views.
     */
    private View view2131296446;

    private View view2131296448;

    private View view2131296447;

    private View view2131296669;

    private View view2131296309;

    @UiThread
    public CustomizationPlanGoalActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each description string names the field, and for clickable views also the method, so an
        // error about a missing or wrongly typed view says which binding failed.
        target.subTitleTv = Utils.findRequiredViewAsType(source, R.id.sub_title_tv, "field 'subTitleTv'", TextView.class);
        target.resetSubTitleTv = Utils.findRequiredViewAsType(source, R.id.reset_sub_title_tv, "field 'resetSubTitleTv'", TextView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
        // Clickable views are first found as plain Views, then castView checks their type. The
        // same View instance receives the listener and is kept for unbind.
        view = Utils.findRequiredView(source, R.id.goal_daily_btn, "field 'goalDailyBtn' and method 'onClickDaily'");
        target.goalDailyBtn = Utils.castView(view, R.id.goal_daily_btn, "field 'goalDailyBtn'", Button.class);
        view2131296446 = view;
        // The debouncing listener ignores a second tap that arrives before the first one has been
        // handled, so a quick double tap calls onClickDaily once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDaily();
            }
        });
        view = Utils.findRequiredView(source, R.id.goal_increasing_muscle_btn, "field 'goalIncreasingMuscleBtn' and method 'onClickIncreasingMuscle'");
        target.goalIncreasingMuscleBtn = Utils.castView(view, R.id.goal_increasing_muscle_btn, "field 'goalIncreasingMuscleBtn'", Button.class);
        view2131296448 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickIncreasingMuscle();
            }
        });
        view = Utils.findRequiredView(source, R.id.goal_fat_reduction_btn, "field 'goalFatReductionBtn' and method 'onClickFatReduction'");
        target.goalFatReductionBtn = Utils.castView(view, R.id.goal_fat_reduction_btn, "field 'goalFatReductionBtn'", Button.class);
        view2131296447 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickFatReduction();
            }
        });
        view = Utils.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onClickNext'");
        target.nextBtn = Utils.castView(view, R.id.next_btn, "field 'nextBtn'", Button.class);
        view2131296669 = view;
        // Next's handler starts the plan request, so debouncing here also keeps one fast double
        // tap from sending two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickNext();
            }
        });
        // contentLl and titleNameTv have no click handler, so they are bound by type directly.
        target.contentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'contentLl'", LinearLayout.class);
        target.titleNameTv = Utils.findRequiredViewAsType(source, R.id.title_name_tv, "field 'titleNameTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onClickBack'");
        target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", AppCompatImageView.class);
        view2131296309 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call fails fast instead of working on fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        // Nulling the fields drops the activity's references to its views.
        target.subTitleTv = null;
        target.resetSubTitleTv = null;
        target.nameTv = null;
        target.goalDailyBtn = null;
        target.goalIncreasingMuscleBtn = null;
        target.goalFatReductionBtn = null;
        target.nextBtn = null;
        target.contentLl = null;
        target.titleNameTv = null;
        target.backIv = null;

        // Each listener is removed before its view reference is dropped, breaking the link from
        // the view back to the activity.
        view2131296446.setOnClickListener(null);
        view2131296446 = null;
        view2131296448.setOnClickListener(null);
        view2131296448 = null;
        view2131296447.setOnClickListener(null);
        view2131296447 = null;
        view2131296669.setOnClickListener(null);
        view2131296669 = null;
        view2131296309.setOnClickListener(null);
        view2131296309 = null;

        // Clearing target last is what makes a repeat unbind throw.
        this.target = null;
    }
}
