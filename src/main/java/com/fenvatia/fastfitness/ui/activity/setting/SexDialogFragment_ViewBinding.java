/*
 * Binds the sex dialog's views. The wheel and title are only looked up, while cancel and sure also
 * get listeners that both forward the clicked view to onViewClicked. unbind nulls the four fields
 * and removes both listeners. A second unbind throws, because target is null by then.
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

public class SexDialogFragment_ViewBinding<T extends SexDialogFragment> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can detach the listener.
   */
  private View cancelView;

  private View sureView;

  @UiThread
  public SexDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.idHeightWheel = Utils.findRequiredViewAsType(source, R.id.id_height_wheel, "field 'idHeightWheel'", WheelPicker.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel_tv, "field 'cancelTv' and method 'onViewClicked'");
    target.cancelTv = Utils.castView(view, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both buttons share this handler, which tells them apart by v's id.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind stops here, before it reaches views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.idHeightWheel = null;
    target.mTitleTv = null;
    target.cancelTv = null;
    target.sureTv = null;

    // Listeners are removed before the references are dropped, so neither button can reach the
    // fragment after unbind.
    cancelView.setOnClickListener(null);
    cancelView = null;
    sureView.setOnClickListener(null);
    sureView = null;

    this.target = null;
  }
}
