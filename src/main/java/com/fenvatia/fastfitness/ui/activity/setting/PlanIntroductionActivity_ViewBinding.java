/*
 * Connects a PlanIntroductionActivity to its layout. The constructor fills the two text fields
 * from the source view and wires the back and reset views to the activity's click methods. It
 * keeps those two views so unbind can detach their listeners. unbind may run only once, because it
 * nulls target.
 */
package com.fenvatia.fastfitness.ui.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.fastfitness.R;

public class PlanIntroductionActivity_ViewBinding<T extends PlanIntroductionActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove its listener; the activity has no field for this view.
   */
  private View backView;

  private View resetView;

  @UiThread
  public PlanIntroductionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.planSituationTv = Utils.findRequiredViewAsType(source, R.id.plan_situation_tv, "field 'planSituationTv'", TextView.class);
    target.planGoalTv = Utils.findRequiredViewAsType(source, R.id.plan_goal_tv, "field 'planGoalTv'", TextView.class);
    // findRequiredView throws if the layout lacks this id, so a missing button fails at bind time
    // rather than silently doing nothing.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_btn, "method 'onClickReset'");
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickReset();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag, so a second unbind fails here before touching views that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.planSituationTv = null;
    target.planGoalTv = null;

    // Removing the listeners stops these views from calling back into the activity once the
    // binding is cleared.
    backView.setOnClickListener(null);
    backView = null;
    resetView.setOnClickListener(null);
    resetView = null;

    this.target = null;
  }
}
