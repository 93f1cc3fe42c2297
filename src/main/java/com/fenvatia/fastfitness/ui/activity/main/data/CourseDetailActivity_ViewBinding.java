/*
 * Assigns the six bound views of CourseDetailActivity from an inflated source view and clears them
 * on unbind. Each lookup casts to the field's type, and a missing id or wrong type throws at once.
 * A layout change must therefore keep these ids and view types. unbind nulls the fields in the
 * same order and then forgets the target, which makes a second call fail.
 */
package com.fenvatia.fastfitness.ui.activity.main.data;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.ui.view.MainTitleLayout;

public class CourseDetailActivity_ViewBinding<T extends CourseDetailActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public CourseDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mMainTitleLayout = Utils.findRequiredViewAsType(source, R.id.id_title_layout, "field 'mMainTitleLayout'", MainTitleLayout.class);
    target.mCourseNameTv = Utils.findRequiredViewAsType(source, R.id.tv_detail_course_name, "field 'mCourseNameTv'", TextView.class);
    target.mCourseFinNumTv = Utils.findRequiredViewAsType(source, R.id.tv_detail_course_fin_num, "field 'mCourseFinNumTv'", TextView.class);
    target.mDurationTv = Utils.findRequiredViewAsType(source, R.id.tv_detail_duration, "field 'mDurationTv'", TextView.class);
    target.mCalorieTv = Utils.findRequiredViewAsType(source, R.id.tv_detail_calorie, "field 'mCalorieTv'", TextView.class);
    // The RecyclerView gets no layout manager or adapter here; the activity's showRecord sets
    // both.
    target.mActionRv = Utils.findRequiredViewAsType(source, R.id.recycle_detail_action, "field 'mActionRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMainTitleLayout = null;
    target.mCourseNameTv = null;
    target.mCourseFinNumTv = null;
    target.mDurationTv = null;
    target.mCalorieTv = null;
    target.mActionRv = null;

    // Cleared last so that the null check above catches any later unbind.
    this.target = null;
  }
}
