/*
 * Binds the exercise video screen's layout views to fields on an ExerciseVideoActivity and routes
 * taps on sixteen of those views to the activity's single onClick(View) method. The constructor
 * looks up each view by resource id under a source view, casts it where the field has a narrower
 * type, stores it on the target, and attaches a debouncing click listener to each clickable one.
 * Views with listeners are also kept in private fields so that unbind can detach the listeners
 * later. The expected order is construct once, use, then unbind exactly once; a second unbind
 * throws.
 */
package com.fenvatia.fastfitness.ui.activity.course.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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
import com.fenvatia.fastfitness.ui.view.AlignBottomTextView;
import com.fenvatia.fastfitness.ui.view.ImageDraweeView;
import com.fenvatia.fastfitness.ui.view.NumberView;
import com.fenvatia.fastfitness.ui.view.ProgressView;

/**
 * Generic in T so that a subclass of ExerciseVideoActivity can be bound with its own type while
 * this class still writes the inherited fields it declares; those fields must be reachable from
 * this package.
 */
public class ExerciseVideoActivity_ViewBinding<T extends ExerciseVideoActivity> implements Unbinder {
  /**
   * The activity whose fields are filled in. It is non-null from construction until unbind, and
   * unbind uses null here to detect a repeated call.
   */
  protected T target;

  /**
   * Each private View field below holds one clickable view only so that unbind can remove its
   * listener. Two of them, restBottomPauseView and coursesNextActionLayoutView, have no matching
   * field on the target, so this is the only reference kept to them.
   */
  private View videoLayoutView;

  private View orientationView;

  private View soundView;

  private View resetView;

  private View mirrorcastView;

  private View roundRestCircleView;

  private View roundProgressView;

  private View centerLeftView;

  private View centerRightView;

  private View videoParentLayoutView;

  private View pauseView;

  private View exitView;

  private View continueView;

  private View nextActionView;

  private View restBottomPauseView;

  private View coursesNextActionLayoutView;

  /**
   * Must run on the UI thread after the activity's layout is inflated under source. Any missing id
   * makes Utils throw, and the quoted field or method text becomes part of that exception's
   * message. Binding therefore fails fast instead of leaving a null field.
   */
  @UiThread
  public ExerciseVideoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Non-clickable views use the single-step find-and-cast helper, and no reference is kept here
    // because unbind only has to null the target field.
    target.mTotalProgressTv = Utils.findRequiredViewAsType(source, R.id.id_total_progress_tv, "field 'mTotalProgressTv'", TextView.class);
    // Clickable views are found and cast in two steps, so the untyped View can be both stored for
    // unbind and given a listener. A view of the wrong class fails in castView with the field text
    // in the message.
    view = Utils.findRequiredView(source, R.id.id_video_layout, "field 'mFenvatiaPlayerLinearLayout' and method 'onClick'");
    target.mFenvatiaPlayerLinearLayout = Utils.castView(view, R.id.id_video_layout, "field 'mFenvatiaPlayerLinearLayout'", LinearLayout.class);
    // Kept so unbind can clear the listener. The anonymous listener captures target, so the view
    // keeps a path back to the activity until that listener is removed.
    videoLayoutView = view;
    // DebouncingOnClickListener drops a click that arrives before its shared enabled flag is reset
    // on the main thread. A quick double tap on any of these views therefore reaches
    // target.onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_orientation_tv, "field 'mOrientationIv' and method 'onClick'");
    target.mOrientationIv = Utils.castView(view, R.id.id_orientation_tv, "field 'mOrientationIv'", AppCompatImageView.class);
    orientationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_sound_tv, "field 'mSoundIv' and method 'onClick'");
    target.mSoundIv = Utils.castView(view, R.id.id_sound_tv, "field 'mSoundIv'", AppCompatImageView.class);
    soundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_reset_tv, "field 'mResetTv' and method 'onClick'");
    target.mResetTv = Utils.castView(view, R.id.id_reset_tv, "field 'mResetTv'", AppCompatImageView.class);
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_mirrorcast_tv, "field 'mMirrorcastTv' and method 'onClick'");
    target.mMirrorcastTv = Utils.castView(view, R.id.id_mirrorcast_tv, "field 'mMirrorcastTv'", AppCompatImageView.class);
    mirrorcastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The two progress views are bound differently: this normal one is display-only, while the
    // round one below also forwards clicks.
    target.mNormalProgressView = Utils.findRequiredViewAsType(source, R.id.id_normal_progress_view, "field 'mNormalProgressView'", ProgressView.class);
    view = Utils.findRequiredView(source, R.id.id_round_rest_circle_view, "field 'mRoundRestCircleView' and method 'onClick'");
    target.mRoundRestCircleView = Utils.castView(view, R.id.id_round_rest_circle_view, "field 'mRoundRestCircleView'", ImageDraweeView.class);
    roundRestCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_round_progress_view, "field 'mRoundProgressView' and method 'onClick'");
    target.mRoundProgressView = Utils.castView(view, R.id.id_round_progress_view, "field 'mRoundProgressView'", ProgressView.class);
    roundProgressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The bout, seconds and action text views are display-only, so the activity updates them but
    // taps on them are not handled here.
    target.mVerticalBoutTv = Utils.findRequiredViewAsType(source, R.id.id_vertical_bout_tv, "field 'mVerticalBoutTv'", AlignBottomTextView.class);
    target.mHorizontalBoutTv = Utils.findRequiredViewAsType(source, R.id.id_horizontal_bout_tv, "field 'mHorizontalBoutTv'", AlignBottomTextView.class);
    target.mSecTv1 = Utils.findRequiredViewAsType(source, R.id.id_sec_tv1, "field 'mSecTv1'", AppCompatTextView.class);
    target.mSecTv2 = Utils.findRequiredViewAsType(source, R.id.id_sec_tv2, "field 'mSecTv2'", AppCompatTextView.class);
    // The centre left and right images share the same onClick entry point as every other clickable
    // view, so the activity must tell them apart by the View it receives, for example by its id.
    view = Utils.findRequiredView(source, R.id.id_center_left_iv, "field 'mCenterLeftIv' and method 'onClick'");
    target.mCenterLeftIv = Utils.castView(view, R.id.id_center_left_iv, "field 'mCenterLeftIv'", AppCompatImageView.class);
    centerLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_center_right_iv, "field 'mCenterRightIv' and method 'onClick'");
    target.mCenterRightIv = Utils.castView(view, R.id.id_center_right_iv, "field 'mCenterRightIv'", AppCompatImageView.class);
    centerRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The field name says vertical, but the id it binds is id_change_video_layout; the id decides
    // which view is bound.
    target.mVerticalProgressLayout = Utils.findRequiredViewAsType(source, R.id.id_change_video_layout, "field 'mVerticalProgressLayout'", FrameLayout.class);
    target.mVideoFrameLayout = Utils.findRequiredViewAsType(source, R.id.id_video_frame_layout, "field 'mVideoFrameLayout'", FrameLayout.class);
    target.mNumberView = Utils.findRequiredViewAsType(source, R.id.id_number_view, "field 'mNumberView'", NumberView.class);
    // The parent video layout and the inner video layout bound earlier both forward taps. A tap is
    // delivered to whichever of the two handles the touch first, depending on the view hierarchy.
    view = Utils.findRequiredView(source, R.id.id_video_parent_layout, "field 'mVideoParentLayout' and method 'onClick'");
    target.mVideoParentLayout = Utils.castView(view, R.id.id_video_parent_layout, "field 'mVideoParentLayout'", LinearLayout.class);
    videoParentLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRestLayout = Utils.findRequiredViewAsType(source, R.id.id_rest_layout, "field 'mRestLayout'", FrameLayout.class);
    target.mActionTv = Utils.findRequiredViewAsType(source, R.id.id_action_name_tv, "field 'mActionTv'", AppCompatTextView.class);
    target.mHorizontalActionTv = Utils.findRequiredViewAsType(source, R.id.id_horizontal_action_name_tv, "field 'mHorizontalActionTv'", AppCompatTextView.class);
    // The pause image is clickable, but the pause layout bound next is not; only the image reports
    // taps.
    view = Utils.findRequiredView(source, R.id.id_video_pause_iv, "field 'mPauseIv' and method 'onClick'");
    target.mPauseIv = Utils.castView(view, R.id.id_video_pause_iv, "field 'mPauseIv'", AppCompatImageView.class);
    pauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mPauseLayout = Utils.findRequiredViewAsType(source, R.id.id_reset_pause_layout, "field 'mPauseLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.id_exit_iv, "field 'mExitIv' and method 'onClick'");
    target.mExitIv = Utils.castView(view, R.id.id_exit_iv, "field 'mExitIv'", AppCompatImageView.class);
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_continue_iv, "field 'mContinueIv' and method 'onClick'");
    target.mContinueIv = Utils.castView(view, R.id.id_continue_iv, "field 'mContinueIv'", AppCompatImageView.class);
    continueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The next-action name and label are display-only, while the next-action image and its
    // enclosing layout further down both report taps.
    target.mNextActionNameTv = Utils.findRequiredViewAsType(source, R.id.id_courses_next_action_name_tv, "field 'mNextActionNameTv'", AppCompatTextView.class);
    target.mNextActionTv = Utils.findRequiredViewAsType(source, R.id.id_courses_next_action_tv, "field 'mNextActionTv'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.id_courses_next_action_iv, "field 'mNextActionIv' and method 'onClick'");
    target.mNextActionIv = Utils.castView(view, R.id.id_courses_next_action_iv, "field 'mNextActionIv'", ImageDraweeView.class);
    nextActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound as a plain View with no cast, so any view type at this id is accepted.
    target.mBlackView = Utils.findRequiredView(source, R.id.id_black_view, "field 'mBlackView'");
    // Only a click handler is bound here and no target field is set, which is why the error text
    // names only the method.
    view = Utils.findRequiredView(source, R.id.id_rest_bottom_pause_iv, "method 'onClick'");
    restBottomPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Like the view above, this layout exists here only to forward clicks, so its listener is the
    // only binding that unbind has to undo.
    view = Utils.findRequiredView(source, R.id.id_courses_next_action_layout, "method 'onClick'");
    coursesNextActionLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The local copy of target is used for the whole method. A null target means unbind already
    // ran, and a second call throws instead of calling setOnClickListener on the view fields it
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every target field set in the constructor is nulled, including the display-only ones that
    // have no private reference here.
    target.mTotalProgressTv = null;
    target.mFenvatiaPlayerLinearLayout = null;
    target.mOrientationIv = null;
    target.mSoundIv = null;
    target.mResetTv = null;
    target.mMirrorcastTv = null;
    target.mNormalProgressView = null;
    target.mRoundRestCircleView = null;
    target.mRoundProgressView = null;
    target.mVerticalBoutTv = null;
    target.mHorizontalBoutTv = null;
    target.mSecTv1 = null;
    target.mSecTv2 = null;
    target.mCenterLeftIv = null;
    target.mCenterRightIv = null;
    target.mVerticalProgressLayout = null;
    target.mVideoFrameLayout = null;
    target.mNumberView = null;
    target.mVideoParentLayout = null;
    target.mRestLayout = null;
    target.mActionTv = null;
    target.mHorizontalActionTv = null;
    target.mPauseIv = null;
    target.mPauseLayout = null;
    target.mExitIv = null;
    target.mContinueIv = null;
    target.mNextActionNameTv = null;
    target.mNextActionTv = null;
    target.mNextActionIv = null;
    target.mBlackView = null;

    // Each listener is removed before its reference is dropped, since the view may outlive this
    // object and would otherwise still hold the listener that captured target.
    videoLayoutView.setOnClickListener(null);
    videoLayoutView = null;
    orientationView.setOnClickListener(null);
    orientationView = null;
    soundView.setOnClickListener(null);
    soundView = null;
    resetView.setOnClickListener(null);
    resetView = null;
    mirrorcastView.setOnClickListener(null);
    mirrorcastView = null;
    roundRestCircleView.setOnClickListener(null);
    roundRestCircleView = null;
    roundProgressView.setOnClickListener(null);
    roundProgressView = null;
    centerLeftView.setOnClickListener(null);
    centerLeftView = null;
    centerRightView.setOnClickListener(null);
    centerRightView = null;
    videoParentLayoutView.setOnClickListener(null);
    videoParentLayoutView = null;
    pauseView.setOnClickListener(null);
    pauseView = null;
    exitView.setOnClickListener(null);
    exitView = null;
    continueView.setOnClickListener(null);
    continueView = null;
    nextActionView.setOnClickListener(null);
    nextActionView = null;
    restBottomPauseView.setOnClickListener(null);
    restBottomPauseView = null;
    coursesNextActionLayoutView.setOnClickListener(null);
    coursesNextActionLayoutView = null;

    // Done last, so that the null check above reliably marks this binding as already cleared.
    this.target = null;
  }
}
