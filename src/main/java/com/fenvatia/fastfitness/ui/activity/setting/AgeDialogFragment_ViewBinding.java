/*
 * Fills AgeDialogFragment's view fields from its inflated view and wires the two buttons. Each
 * lookup casts to the field's type and throws when an id is missing or the type does not match.
 * The two clickable views are also kept in private fields, so unbind can detach their listeners
 * after clearing the target's fields. unbind must run only once, since a second call throws.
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
import com.fenvatia.fastfitness.common.wheelpicker.WheelPicker;

/**
 * Binds the title, both buttons and the year, month and day wheels of AgeDialogFragment. Cancel
 * and sure both route to onViewClicked.
 */
public class AgeDialogFragment_ViewBinding<T extends AgeDialogFragment> implements Unbinder {
  protected T target;

  /**
   * Kept apart from target.cancelTv, because unbind nulls that field before it removes the
   * listener.
   */
  private View cancelView;

  private View sureView;

  @UiThread
  public AgeDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel_tv, "field 'cancelTv' and method 'onViewClicked'");
    target.cancelTv = Utils.castView(view, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    cancelView = view;
    // Debounced, so a fast double tap on cancel or sure reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The view is passed on, so onViewClicked must tell cancel from sure by the view or its
        // id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sure_tv, "field 'sureTv' and method 'onViewClicked'");
    target.sureTv = Utils.castView(view, R.id.sure_tv, "field 'sureTv'", TextView.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The wheels are only bound here; their ranges and listeners are set elsewhere.
    target.idYearWheel = Utils.findRequiredViewAsType(source, R.id.id_year_wheel, "field 'idYearWheel'", WheelPicker.class);
    target.idMonthWheel = Utils.findRequiredViewAsType(source, R.id.id_month_wheel, "field 'idMonthWheel'", WheelPicker.class);
    target.idDayWheel = Utils.findRequiredViewAsType(source, R.id.id_day_wheel, "field 'idDayWheel'", WheelPicker.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleTv = null;
    target.cancelTv = null;
    target.sureTv = null;
    target.idYearWheel = null;
    target.idMonthWheel = null;
    target.idDayWheel = null;

    // Listeners are removed through the saved views, since the target's fields are already null at
    // this point.
    cancelView.setOnClickListener(null);
    cancelView = null;
    sureView.setOnClickListener(null);
    sureView = null;

    // Cleared last so that the null check above catches any later unbind.
    this.target = null;
  }
}
