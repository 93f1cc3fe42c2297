/*
 * Fills the activity's two view fields by looking up their ids in the given source view, and
 * clears them again on unbind.
 */
package com.fenvatia.fastfitness.ui.activity.course.video;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.ui.view.MainTitleLayout;

public class CourseBackgroundMusicActivity_ViewBinding<T extends CourseBackgroundMusicActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CourseBackgroundMusicActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name appears in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_merge_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mMainTitleLayout = Utils.findRequiredViewAsType(source, R.id.id_title_layout, "field 'mMainTitleLayout'", MainTitleLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mMainTitleLayout = null;

    // Clearing target is what lets the check above catch a repeated unbind.
    this.target = null;
  }
}
