/*
 * Connects AllCourseVHolder's four view fields to the row layout and routes taps on course_rl to
 * onViewClick. unbind clears the fields, detaches the click listener and throws if it is called a
 * second time.
 */
package com.fenvatia.fastfitness.ui.activity.main.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.fastfitness.R;

public class AllCourseVHolder_ViewBinding<T extends AllCourseVHolder> implements Unbinder {
  protected T target;

  private View clickView;

  @UiThread
  public AllCourseVHolder_ViewBinding(final T target, View source) {
    this.target = target;

    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    View view;
    // course_rl serves both as the bgLayout field and as the click target, so the view is looked
    // up once and kept in clickView for unbind.
    view = Utils.findRequiredView(source, R.id.course_rl, "field 'bgLayout' and method 'onViewClick'");
    target.bgLayout = Utils.castView(view, R.id.course_rl, "field 'bgLayout'", RelativeLayout.class);
    clickView = view;
    // ButterKnife's debouncing listener drops repeated taps that arrive before the first one is
    // handled, so a quick double tap opens the exercise screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick();
      }
    });
    target.arrowIv = Utils.findRequiredViewAsType(source, R.id.arrow_iv, "field 'arrowIv'", AppCompatImageView.class);
    // lineView is bound as a plain View because the holder only changes its visibility.
    target.lineView = Utils.findRequiredView(source, R.id.bottom_line, "field 'lineView'");
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nameTv = null;
    target.bgLayout = null;
    target.arrowIv = null;
    target.lineView = null;

    // Removing the listener stops later taps from reaching a holder whose fields have been
    // cleared.
    clickView.setOnClickListener(null);
    clickView = null;

    this.target = null;
  }
}
