/*
 * Copies MainFragment's five views from the inflated layout into its fields, and unbind sets them
 * all back to null; a second unbind throws.
 */
package com.fenvatia.fastfitness.ui.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvatia.fastfitness.R;

public class MainFragment_ViewBinding<T extends MainFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MainFragment_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id, or a view of another type, makes the lookup throw.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.main_rv, "field 'mRecyclerView'", RecyclerView.class);
    target.findTitleRl = Utils.findRequiredViewAsType(source, R.id.main_title_rl, "field 'findTitleRl'", RelativeLayout.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.findTitleTv = Utils.findRequiredViewAsType(source, R.id.main_title_tv, "field 'findTitleTv'", TextView.class);
    // The divider is bound as a plain View, with no type check.
    target.findTitleLine = Utils.findRequiredView(source, R.id.main_title_line, "field 'findTitleLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Once these are null, MainFragment's offset listener returns early instead of touching the
    // views.
    target.mRecyclerView = null;
    target.findTitleRl = null;
    target.appBar = null;
    target.findTitleTv = null;
    target.findTitleLine = null;

    this.target = null;
  }
}
