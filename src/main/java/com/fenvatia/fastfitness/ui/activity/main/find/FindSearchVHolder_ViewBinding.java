/*
 * Assigns the filter bar's views and wires clicks for three filter groups (goal, body,
 * difficulty). Each group has a text, an arrow and a clickable container. The constructor binds
 * each group in turn and then binds the background layout and the divider line. Each container
 * view is also kept in a private field, so unbind can detach its listener after the target's
 * fields are cleared. unbind nulls the fields, removes the listeners and forgets the target, and a
 * second call fails.
 */
package com.fenvatia.fastfitness.ui.activity.main.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.fastfitness.R;

/**
 * Binds the filter bar row; the three dropdowns pass the clicked view to onViewClicked.
 */
public class FindSearchVHolder_ViewBinding<T extends FindSearchVHolder> implements Unbinder {
  protected T target;

  /**
   * Kept apart from target.goalLl, because unbind nulls that field before it removes the listener.
   */
  private View goalLlView;

  private View bodyLlView;

  private View difficultyLlView;

  @UiThread
  public FindSearchVHolder_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each of the three containers in turn.
    View view;
    target.goalTv = Utils.findRequiredViewAsType(source, R.id.goal_tv, "field 'goalTv'", AppCompatTextView.class);
    target.goalArrow = Utils.findRequiredViewAsType(source, R.id.goal_arrow, "field 'goalArrow'", AppCompatImageView.class);
    // findRequiredView and castView are split so that one view instance is both stored in the
    // field and given the listener.
    view = Utils.findRequiredView(source, R.id.goal_ll, "field 'goalLl' and method 'onViewClicked'");
    target.goalLl = Utils.castView(view, R.id.goal_ll, "field 'goalLl'", LinearLayout.class);
    goalLlView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // runs again, so a quick double tap is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so onViewClicked must tell the three groups apart by the
        // view or its id.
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
    target.bgRl = Utils.findRequiredViewAsType(source, R.id.bg_rl, "field 'bgRl'", RelativeLayout.class);
    // Bound as a plain View with no cast, since only View methods are needed on it.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.goalTv = null;
    target.goalArrow = null;
    target.goalLl = null;
    target.bodyTv = null;
    target.bodyArrow = null;
    target.bodyLl = null;
    target.difficultyTv = null;
    target.difficultyArrow = null;
    target.difficultyLl = null;
    target.bgRl = null;
    target.line = null;

    // Uses the saved container views, since the target's fields are already null at this point.
    goalLlView.setOnClickListener(null);
    goalLlView = null;
    bodyLlView.setOnClickListener(null);
    bodyLlView = null;
    difficultyLlView.setOnClickListener(null);
    difficultyLlView = null;

    // Cleared last so that the null check above catches any later unbind.
    this.target = null;
  }
}
