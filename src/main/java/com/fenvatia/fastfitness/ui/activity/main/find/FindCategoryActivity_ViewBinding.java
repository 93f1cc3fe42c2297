/*
 * Connects FindCategoryActivity's nine view fields to the activity layout and routes taps on
 * id_left_iv to onViewClicked. unbind clears every field, detaches that click listener and throws
 * if it is called a second time.
 */
package com.fenvatia.fastfitness.ui.activity.main.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.ui.view.ImageDraweeView;

public class FindCategoryActivity_ViewBinding<T extends FindCategoryActivity> implements Unbinder {
  protected T target;

  private View clickView;

  @UiThread
  public FindCategoryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws if its id is missing from the layout or if the view
    // has a different type, so a layout change shows up when the activity binds its views.
    target.topImage = Utils.findRequiredViewAsType(source, R.id.top_image, "field 'topImage'", AppCompatImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'descTv'", TextView.class);
    target.findRv = Utils.findRequiredViewAsType(source, R.id.find_rv, "field 'findRv'", RecyclerView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.find_category_sv, "field 'mScrollView'", NestedScrollView.class);
    View view;
    // id_left_iv serves both as the backIv field and as the click target, so it is looked up once
    // and kept in clickView for unbind.
    view = Utils.findRequiredView(source, R.id.id_left_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.id_left_iv, "field 'backIv'", ImageDraweeView.class);
    clickView = view;
    // Debounced, so repeated quick taps on the back icon call onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.id_title_tv, "field 'titleTv'", TextView.class);
    target.mainTitleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'mainTitleLayout'", RelativeLayout.class);
    // bottomLine is bound as a plain View because the activity only changes its visibility.
    target.bottomLine = Utils.findRequiredView(source, R.id.id_bottom_line, "field 'bottomLine'");
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topImage = null;
    target.nameTv = null;
    target.descTv = null;
    target.findRv = null;
    target.mScrollView = null;
    target.backIv = null;
    target.titleTv = null;
    target.mainTitleLayout = null;
    target.bottomLine = null;

    // Detaching the listener stops a late tap from calling onViewClicked after unbind.
    clickView.setOnClickListener(null);
    clickView = null;

    this.target = null;
  }
}
