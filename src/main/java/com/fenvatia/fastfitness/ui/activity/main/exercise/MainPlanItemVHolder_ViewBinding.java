/*
 * Connects MainPlanItemVHolder's five fields to their views in source, and routes clicks on both
 * the start button and the plan card to onViewClicked through debouncing listeners. The two
 * clickable views are kept in fields so unbind can detach their listeners. unbind then nulls the
 * holder's fields and target, so a second call throws IllegalStateException.
 */
package com.fenvatia.fastfitness.ui.activity.main.exercise;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.ui.view.ImageDraweeView;

public class MainPlanItemVHolder_ViewBinding<T extends MainPlanItemVHolder> implements Unbinder {
  protected T target;

  private View startTrainBtnView;

  private View planLayoutView;

  @UiThread
  public MainPlanItemVHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.planNameTv = Utils.findRequiredViewAsType(source, R.id.plan_name_tv, "field 'planNameTv'", TextView.class);
    target.planDateTv = Utils.findRequiredViewAsType(source, R.id.plan_date_tv, "field 'planDateTv'", TextView.class);
    // Found and cast in two steps because this view is needed both for the field and for attaching
    // the click listener.
    view = Utils.findRequiredView(source, R.id.start_train_btn, "field 'startTrainBtn' and method 'onViewClicked'");
    target.startTrainBtn = Utils.castView(view, R.id.start_train_btn, "field 'startTrainBtn'", Button.class);
    startTrainBtnView = view;
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.planImage = Utils.findRequiredViewAsType(source, R.id.plan_image, "field 'planImage'", ImageDraweeView.class);
    view = Utils.findRequiredView(source, R.id.plan_layout, "field 'mPlanLayout' and method 'onViewClicked'");
    target.mPlanLayout = Utils.castView(view, R.id.plan_layout, "field 'mPlanLayout'", RelativeLayout.class);
    planLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.planNameTv = null;
    target.planDateTv = null;
    target.startTrainBtn = null;
    target.planImage = null;
    target.mPlanLayout = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the holder.
    startTrainBtnView.setOnClickListener(null);
    startTrainBtnView = null;
    planLayoutView.setOnClickListener(null);
    planLayoutView = null;

    this.target = null;
  }
}
