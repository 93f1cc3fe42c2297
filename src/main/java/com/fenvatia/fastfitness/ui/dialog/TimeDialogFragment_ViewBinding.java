/*
 * Binds TimeDialogFragment's wheel, title and button fields to views by id and routes clicks on
 * the cancel and confirm views to onViewClicked. The constructor does all the lookups at once and
 * throws if a view is missing or has the wrong type. unbind reverses every assignment and detaches
 * both click listeners, and it may run only once.
 */
package com.fenvatia.fastfitness.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.common.wheelpicker.WheelPicker;

public class TimeDialogFragment_ViewBinding<T extends TimeDialogFragment> implements Unbinder {
  protected T target;

  private View cancelTvView;

  private View sureTvView;

  @UiThread
  public TimeDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The string names the field in the error raised when the id is absent or the view cannot be
    // cast.
    target.idHourWheel = Utils.findRequiredViewAsType(source, R.id.id_hour_wheel, "field 'idHourWheel'", WheelPicker.class);
    target.idMinWheel = Utils.findRequiredViewAsType(source, R.id.id_min_wheel, "field 'idMinWheel'", WheelPicker.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel_tv, "field 'cancelTv' and method 'onViewClicked'");
    target.cancelTv = Utils.castView(view, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    cancelTvView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click's re-enable
    // post has run, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sure_tv, "field 'sureTv' and method 'onViewClicked'");
    target.sureTv = Utils.castView(view, R.id.sure_tv, "field 'sureTv'", TextView.class);
    sureTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: it is nulled last, so a second unbind fails here instead
    // of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.idHourWheel = null;
    target.idMinWheel = null;
    target.mTitleTv = null;
    target.cancelTv = null;
    target.sureTv = null;

    // Removing the listeners drops their references to target, so the views no longer hold on to
    // the fragment.
    cancelTvView.setOnClickListener(null);
    cancelTvView = null;
    sureTvView.setOnClickListener(null);
    sureTvView = null;

    this.target = null;
  }
}
