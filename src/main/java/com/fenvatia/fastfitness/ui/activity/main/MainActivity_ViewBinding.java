/*
 * Wires MainActivity's views. It looks up the tab layout into the activity's field and attaches
 * click listeners to the three tabs, each calling the matching click method. The tab views are
 * kept so that unbind can detach their listeners and clear every reference, and unbind may run
 * only once.
 */
package com.fenvatia.fastfitness.ui.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.ui.view.MainTabLayout;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  private View exerciseTabView;

  private View findTabView;

  private View dataTabView;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each findRequired lookup throws if the id is missing from the source view, and the message
    // names the field or method.
    target.mainTabLayout = Utils.findRequiredViewAsType(source, R.id.id_tab_layout, "field 'mainTabLayout'", MainTabLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.main_tab_exercise, "method 'onClickMainTab'");
    exerciseTabView = view;
    // The debouncing listener drops taps that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMainTab();
      }
    });
    view = Utils.findRequiredView(source, R.id.main_tab_find, "method 'onClickFindTab'");
    findTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFindTab();
      }
    });
    view = Utils.findRequiredView(source, R.id.main_tab_data, "method 'onClickDataTab'");
    dataTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDataTab();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mainTabLayout = null;
    // Listeners are removed because each one holds the target activity.
    exerciseTabView.setOnClickListener(null);
    exerciseTabView = null;
    findTabView.setOnClickListener(null);
    findTabView = null;
    dataTabView.setOnClickListener(null);
    dataTabView = null;

    this.target = null;
  }
}
