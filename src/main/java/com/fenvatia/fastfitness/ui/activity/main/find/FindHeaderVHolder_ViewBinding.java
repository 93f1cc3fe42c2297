/*
 * Binds the header holder's views and click handlers in ButterKnife's generated form, matching the
 * annotations on FindHeaderVHolder. The constructor resolves each id in the source view and stores
 * typed views on the target. For each of the nine tiles it also sets a listener that forwards the
 * clicked view to onViewClicked. The tiles are kept in private fields so unbind can detach those
 * listeners; unbind then clears the target's fields and works only once.
 */
package com.fenvatia.fastfitness.ui.activity.main.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.ui.view.ImageDraweeView;

public class FindHeaderVHolder_ViewBinding<T extends FindHeaderVHolder> implements Unbinder {
  protected T target;

  /**
   * One entry per clickable tile, held only so unbind can reach each view after the target's field
   * is cleared.
   */
  private View aerobicRlView;

  private View strengthRlView;

  private View wholeBodyRlView;

  private View upperBodyRlView;

  private View lowerBodyRlView;

  private View corePartRlView;

  private View primaryRlView;

  private View intermediateRlView;

  private View seniorRlView;

  @UiThread
  public FindHeaderVHolder_ViewBinding(final T target, View source) {
    this.target = target;

    // The image views are bound as fields with no listener. A missing or mistyped id makes the
    // lookup throw, naming the quoted field.
    target.aerobicExerciseIv = Utils.findRequiredViewAsType(source, R.id.aerobic_exercise_iv, "field 'aerobicExerciseIv'", ImageDraweeView.class);
    // The lookup and castView are split so the same untyped view can be cast into the field and
    // also given the listener.
    View view = Utils.findRequiredView(source, R.id.aerobic_exercise_rl, "field 'aerobicExerciseRl' and method 'onViewClicked'");
    target.aerobicExerciseRl = Utils.castView(view, R.id.aerobic_exercise_rl, "field 'aerobicExerciseRl'", RelativeLayout.class);
    aerobicRlView = view;
    // Every tile gets its own listener, but each passes the clicked view, and the holder's switch
    // on its id decides the category.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.strengthExerciseIv = Utils.findRequiredViewAsType(source, R.id.strength_exercise_iv, "field 'strengthExerciseIv'", ImageDraweeView.class);
    view = Utils.findRequiredView(source, R.id.strength_exercise_rl, "field 'strengthExerciseRl' and method 'onViewClicked'");
    target.strengthExerciseRl = Utils.castView(view, R.id.strength_exercise_rl, "field 'strengthExerciseRl'", RelativeLayout.class);
    strengthRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here the tiles have no image field, so each needs only a lookup, a cast and a listener.
    view = Utils.findRequiredView(source, R.id.whole_body_rl, "field 'wholeBodyRl' and method 'onViewClicked'");
    target.wholeBodyRl = Utils.castView(view, R.id.whole_body_rl, "field 'wholeBodyRl'", RelativeLayout.class);
    wholeBodyRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.upper_body_rl, "field 'upperBodyRl' and method 'onViewClicked'");
    target.upperBodyRl = Utils.castView(view, R.id.upper_body_rl, "field 'upperBodyRl'", RelativeLayout.class);
    upperBodyRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lower_body_rl, "field 'lowerBodyRl' and method 'onViewClicked'");
    target.lowerBodyRl = Utils.castView(view, R.id.lower_body_rl, "field 'lowerBodyRl'", RelativeLayout.class);
    lowerBodyRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.core_part_rl, "field 'corePartRl' and method 'onViewClicked'");
    target.corePartRl = Utils.castView(view, R.id.core_part_rl, "field 'corePartRl'", RelativeLayout.class);
    corePartRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The difficulty tiles follow the same steps. Their ids must match the cases in
    // FindHeaderVHolder.onViewClicked, or a tap does nothing.
    view = Utils.findRequiredView(source, R.id.primary_rl, "field 'primaryRl' and method 'onViewClicked'");
    target.primaryRl = Utils.castView(view, R.id.primary_rl, "field 'primaryRl'", RelativeLayout.class);
    primaryRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.intermediate_rl, "field 'intermediateRl' and method 'onViewClicked'");
    target.intermediateRl = Utils.castView(view, R.id.intermediate_rl, "field 'intermediateRl'", RelativeLayout.class);
    intermediateRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.senior_rl, "field 'seniorRl' and method 'onViewClicked'");
    target.seniorRl = Utils.castView(view, R.id.senior_rl, "field 'seniorRl'", RelativeLayout.class);
    seniorRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeat unbind fails fast here rather than dereferencing the private view fields, which are
    // null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Eleven fields are cleared, the nine tiles and the two images, so the holder no longer keeps
    // these views.
    target.aerobicExerciseIv = null;
    target.aerobicExerciseRl = null;
    target.strengthExerciseIv = null;
    target.strengthExerciseRl = null;
    target.wholeBodyRl = null;
    target.upperBodyRl = null;
    target.lowerBodyRl = null;
    target.corePartRl = null;
    target.primaryRl = null;
    target.intermediateRl = null;
    target.seniorRl = null;

    // Each listener must be removed because it captures the target; leaving it would keep the
    // holder reachable through the view.
    aerobicRlView.setOnClickListener(null);
    aerobicRlView = null;
    strengthRlView.setOnClickListener(null);
    strengthRlView = null;
    wholeBodyRlView.setOnClickListener(null);
    wholeBodyRlView = null;
    upperBodyRlView.setOnClickListener(null);
    upperBodyRlView = null;
    lowerBodyRlView.setOnClickListener(null);
    lowerBodyRlView = null;
    corePartRlView.setOnClickListener(null);
    corePartRlView = null;
    primaryRlView.setOnClickListener(null);
    primaryRlView = null;
    intermediateRlView.setOnClickListener(null);
    intermediateRlView = null;
    seniorRlView.setOnClickListener(null);
    seniorRlView = null;

    // Clearing target is what arms the guard at the top against a second call.
    this.target = null;
  }
}
