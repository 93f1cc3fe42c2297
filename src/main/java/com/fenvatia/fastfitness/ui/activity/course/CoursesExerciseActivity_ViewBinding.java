/*
 * Wires the activity's ButterKnife fields and click handlers to views found in a source view, and
 * undoes that in unbind. The constructor looks up each view by id and casts it to the field's
 * type. For clickable views it installs a DebouncingOnClickListener that forwards to the
 * activity's handler. Views with listeners are also kept in this binding's own fields, so unbind
 * can detach their listeners after clearing the activity's fields. unbind works once, and the
 * binding cannot be used again afterwards.
 */
package com.fenvatia.fastfitness.ui.activity.course;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.ui.view.ImageDraweeView;
import com.fenvatia.fastfitness.ui.view.ProgressView;

public class CoursesExerciseActivity_ViewBinding<T extends CoursesExerciseActivity> implements Unbinder {
  /**
   * The activity being bound; it is null once unbind has run.
   */
  protected T target;

  /**
   * The five views that received click listeners, held only so that unbind can remove them.
   */
  private View startExerciseTvView;

  private View startExerciseLayoutView;

  private View backView;

  private View rightView;

  private View explainLayoutView;

  /**
   * Must run on the UI thread. If a required view is missing or is of another type, ButterKnife
   * throws, and the quoted field or method name appears in the message.
   */
  @UiThread
  public CoursesExerciseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mCoursesImageView = Utils.findRequiredViewAsType(source, R.id.id_courses_bg, "field 'mCoursesImageView'", ImageDraweeView.class);
    target.mCoursesNameTv = Utils.findRequiredViewAsType(source, R.id.id_courses_name_tv, "field 'mCoursesNameTv'", AppCompatTextView.class);
    target.mCoursesExplainTv = Utils.findRequiredViewAsType(source, R.id.id_courses_explain_tv, "field 'mCoursesExplainTv'", AppCompatTextView.class);
    target.mCoursesListRv = Utils.findRequiredViewAsType(source, R.id.id_courses_list_rv, "field 'mCoursesListRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.id_start_exercise_tv, "field 'mStartExerciseTv' and method 'onClick'");
    target.mStartExerciseTv = Utils.castView(view, R.id.id_start_exercise_tv, "field 'mStartExerciseTv'", AppCompatTextView.class);
    startExerciseTvView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // quick double tap runs onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mStartExerciseIv = Utils.findRequiredViewAsType(source, R.id.id_start_exercise_iv, "field 'mStartExerciseIv'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.id_start_exercise_layout, "field 'mStartExerciseLayout' and method 'onClick'");
    target.mStartExerciseLayout = Utils.castView(view, R.id.id_start_exercise_layout, "field 'mStartExerciseLayout'", LinearLayout.class);
    startExerciseLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mProgressView = Utils.findRequiredViewAsType(source, R.id.id_progress_view, "field 'mProgressView'", ProgressView.class);
    // The back icon goes to onViewClicked and the right icon to onClickedCollection, each through
    // its own debouncing listener.
    view = Utils.findRequiredView(source, R.id.id_left_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.id_left_iv, "field 'backIv'", ImageDraweeView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_right_iv, "field 'rightIv' and method 'onClickedCollection'");
    target.rightIv = Utils.castView(view, R.id.id_right_iv, "field 'rightIv'", ImageDraweeView.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedCollection();
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.id_title_tv, "field 'titleTv'", TextView.class);
    target.mainTitleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'mainTitleLayout'", RelativeLayout.class);
    // bottomLine is a plain View, so it needs no cast.
    target.bottomLine = Utils.findRequiredView(source, R.id.id_bottom_line, "field 'bottomLine'");
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.id_courses_scroll_view, "field 'mScrollView'", CourseExerciseScrollView.class);
    // The explanation area has no activity field; only its click is bound, again to onClick, which
    // tells it apart by id.
    view = Utils.findRequiredView(source, R.id.id_courses_explain_layout, "method 'onClick'");
    explainLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCoursesImageView = null;
    target.mCoursesNameTv = null;
    target.mCoursesExplainTv = null;
    target.mCoursesListRv = null;
    target.mStartExerciseTv = null;
    target.mStartExerciseIv = null;
    target.mStartExerciseLayout = null;
    target.mProgressView = null;
    target.backIv = null;
    target.rightIv = null;
    target.titleTv = null;
    target.mainTitleLayout = null;
    target.bottomLine = null;
    target.mScrollView = null;

    // Listeners are cleared after the fields, so the views stop holding handlers that reference
    // the activity.
    startExerciseTvView.setOnClickListener(null);
    startExerciseTvView = null;
    startExerciseLayoutView.setOnClickListener(null);
    startExerciseLayoutView = null;
    backView.setOnClickListener(null);
    backView = null;
    rightView.setOnClickListener(null);
    rightView = null;
    explainLayoutView.setOnClickListener(null);
    explainLayoutView = null;

    // Dropping the target is what makes any later unbind throw.
    this.target = null;
  }
}
