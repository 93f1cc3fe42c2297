/*
 * Connects ExerciseAlertActivity's switch and time text to their fields and sends back and
 * time-row clicks to its methods, then undoes all of it in unbind(). Each view is looked up by id
 * in source, and ButterKnife's required lookups throw at once if an id is missing. The target
 * reference doubles as the bound flag: it is set first in the constructor and cleared last in
 * unbind().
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
import com.fenvatia.fastfitness.ui.view.CustomerSwitchButton;

/**
 * Binds the alert switch, the time text and the back and time-row click handlers. unbind() undoes
 * all of them.
 */
public class ExerciseAlertActivity_ViewBinding<T extends ExerciseAlertActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind() can remove the listener set on the back view.
   */
  private View backView;

  private View alertTimeView;

  @UiThread
  public ExerciseAlertActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.alertSwitchBtn = Utils.findRequiredViewAsType(source, R.id.alert_switch_btn, "field 'alertSwitchBtn'", CustomerSwitchButton.class);
    target.alertTimeTv = Utils.findRequiredViewAsType(source, R.id.alert_time_tv, "field 'alertTimeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.alert_time_rl, "method 'onClickAlertTime'");
    alertTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAlertTime();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() call throws here because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.alertSwitchBtn = null;
    target.alertTimeTv = null;

    // Removing the listeners drops their captured target, so the views no longer hold the activity
    // after unbinding.
    backView.setOnClickListener(null);
    backView = null;
    alertTimeView.setOnClickListener(null);
    alertTimeView = null;

    this.target = null;
  }
}
