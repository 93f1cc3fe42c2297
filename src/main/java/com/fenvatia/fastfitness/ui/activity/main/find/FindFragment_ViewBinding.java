/*
 * Binds the find fragment's layout views into its fields and wires its click handlers, following
 * ButterKnife's generated binding pattern. The constructor looks up each id in the source view,
 * casts it to the field type and stores it on the target. Clickable views are also kept in private
 * fields so unbind can detach their listeners. unbind reverses these steps and then forgets the
 * target, so it may run only once per binding.
 */
package com.fenvatia.fastfitness.ui.activity.main.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.ui.view.rectrecycleview.LoadMoreRecyclerView;

public class FindFragment_ViewBinding<T extends FindFragment> implements Unbinder {
  protected T target;

  /**
   * Views that carry a click listener are kept here only so unbind can still reach them after the
   * target's fields are cleared.
   */
  private View searchFlView;

  private View goalLlView;

  private View bodyLlView;

  private View difficultyLlView;

  private View sureTvView;

  @UiThread
  public FindFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, when the id is missing or has
    // another type, so the layout must contain every bound id.
    target.findRv = Utils.findRequiredViewAsType(source, R.id.find_rv, "field 'findRv'", LoadMoreRecyclerView.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
    target.findTitleRl = Utils.findRequiredViewAsType(source, R.id.find_title_rl, "field 'findTitleRl'", RelativeLayout.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.findTitleTv = Utils.findRequiredViewAsType(source, R.id.find_title_tv, "field 'findTitleTv'", TextView.class);
    // Bound as a plain View, so no cast is made and any widget type with this id is accepted.
    target.findTitleLine = Utils.findRequiredView(source, R.id.find_title_line, "field 'findTitleLine'");
    target.searchGrid = Utils.findRequiredViewAsType(source, R.id.search_grid, "field 'searchGrid'", LinearLayout.class);
    target.searchBottomRl = Utils.findRequiredViewAsType(source, R.id.search_bottom_rl, "field 'searchBottomRl'", RelativeLayout.class);
    // The search frame is both a field and a click source, so one lookup serves both. The same
    // local variable is reused for each later clickable view.
    View view = Utils.findRequiredView(source, R.id.search_fl, "field 'searchFl' and method 'onViewClicked'");
    target.searchFl = Utils.castView(view, R.id.search_fl, "field 'searchFl'", FrameLayout.class);
    searchFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The search frame calls the no-argument onViewClicked. The filter rows below pass the
        // clicked view instead, so the fragment can tell them apart.
        target.onViewClicked();
      }
    });
    target.mSearchFilterRl = Utils.findRequiredViewAsType(source, R.id.search_filter_layout, "field 'mSearchFilterRl'", RelativeLayout.class);
    target.goalTv = Utils.findRequiredViewAsType(source, R.id.goal_tv, "field 'goalTv'", AppCompatTextView.class);
    target.goalArrow = Utils.findRequiredViewAsType(source, R.id.goal_arrow, "field 'goalArrow'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.goal_ll, "field 'goalLl' and method 'onViewClicked'");
    target.goalLl = Utils.castView(view, R.id.goal_ll, "field 'goalLl'", LinearLayout.class);
    goalLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bodyTv = Utils.findRequiredViewAsType(source, R.id.body_tv, "field 'bodyTv'", AppCompatTextView.class);
    target.bodyArrow = Utils.findRequiredViewAsType(source, R.id.body_arrow, "field 'bodyArrow'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.body_ll, "field 'bodyLl' and method 'onViewClicked'");
    target.bodyLl = Utils.castView(view, R.id.body_ll, "field 'bodyLl'", LinearLayout.class);
    bodyLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.difficultyTv = Utils.findRequiredViewAsType(source, R.id.difficulty_tv, "field 'difficultyTv'", AppCompatTextView.class);
    target.difficultyArrow = Utils.findRequiredViewAsType(source, R.id.difficulty_arrow, "field 'difficultyArrow'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.difficulty_ll, "field 'difficultyLl' and method 'onViewClicked'");
    target.difficultyLl = Utils.castView(view, R.id.difficulty_ll, "field 'difficultyLl'", LinearLayout.class);
    difficultyLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The confirm button is only a click source and has no field on the fragment, so unbind only
    // detaches its listener.
    view = Utils.findRequiredView(source, R.id.sure_tv, "method 'onClickSure'");
    sureTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSure();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of dereferencing the private view fields, which are null
    // after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing these fields means the fragment stops holding the views of this layout.
    target.findRv = null;
    target.toolbarLayout = null;
    target.findTitleRl = null;
    target.appBar = null;
    target.findTitleTv = null;
    target.findTitleLine = null;
    target.searchGrid = null;
    target.searchBottomRl = null;
    target.searchFl = null;
    target.mSearchFilterRl = null;
    target.goalTv = null;
    target.goalArrow = null;
    target.goalLl = null;
    target.bodyTv = null;
    target.bodyArrow = null;
    target.bodyLl = null;
    target.difficultyTv = null;
    target.difficultyArrow = null;
    target.difficultyLl = null;

    // Listeners are detached before the references are dropped, because each listener captures the
    // target and would otherwise keep it reachable from the view.
    searchFlView.setOnClickListener(null);
    searchFlView = null;
    goalLlView.setOnClickListener(null);
    goalLlView = null;
    bodyLlView.setOnClickListener(null);
    bodyLlView = null;
    difficultyLlView.setOnClickListener(null);
    difficultyLlView = null;
    sureTvView.setOnClickListener(null);
    sureTvView = null;

    // Setting target to null is what makes the guard above reject a repeat call.
    this.target = null;
  }
}
