/*
 * Connects MainPlanVHolder's mRecyclerView field to the main_plan_rv view in the inflated source.
 * unbind clears the field and the target, and it throws if it is called a second time.
 */
package com.fenvatia.fastfitness.ui.activity.main.exercise;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvatia.fastfitness.R;

public class MainPlanVHolder_ViewBinding<T extends MainPlanVHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MainPlanVHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout has no main_plan_rv or if that view is not a
    // RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.main_plan_rv, "field 'mRecyclerView'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    this.target = null;
  }
}
