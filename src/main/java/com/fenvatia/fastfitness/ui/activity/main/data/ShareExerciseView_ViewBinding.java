/*
 * Binds the ShareExerciseView fields to views found by id in a source view tree, and clears them
 * again on unbind. The constructor fills all thirteen fields. unbind sets the same thirteen to
 * null and then drops the target, so a binding can be unbound only once.
 */
package com.fenvatia.fastfitness.ui.activity.main.data;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.ui.view.AlignBottomTextView;
import com.fenvatia.fastfitness.ui.view.RoundAvatarImageView;

/**
 * T may be ShareExerciseView or a subclass, since the fields are set through the target type.
 */
public class ShareExerciseView_ViewBinding<T extends ShareExerciseView> implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public ShareExerciseView_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is missing or the view has
    // another type; the quoted field description goes into that message.
    target.mCardCl = Utils.findRequiredViewAsType(source, R.id.cl_card, "field 'mCardCl'", ConstraintLayout.class);
    target.mTotalDaysTv = Utils.findRequiredViewAsType(source, R.id.total_days_tv, "field 'mTotalDaysTv'", TextView.class);
    target.mTotalNumbersTv = Utils.findRequiredViewAsType(source, R.id.tv_total_numbers, "field 'mTotalNumbersTv'", TextView.class);
    target.mTotalCaroriesTv = Utils.findRequiredViewAsType(source, R.id.tv_total_carories, "field 'mTotalCaroriesTv'", TextView.class);
    target.mDatdCl = Utils.findRequiredViewAsType(source, R.id.cl_data, "field 'mDatdCl'", ConstraintLayout.class);
    target.mCourseNameTv = Utils.findRequiredViewAsType(source, R.id.tv_course_num, "field 'mCourseNameTv'", TextView.class);
    target.mActionNumTv = Utils.findRequiredViewAsType(source, R.id.tv_action_num, "field 'mActionNumTv'", TextView.class);
    target.mExerciseDurationTv = Utils.findRequiredViewAsType(source, R.id.tv_exercise_duration, "field 'mExerciseDurationTv'", TextView.class);
    target.mExerciseCaroriesTv = Utils.findRequiredViewAsType(source, R.id.tv_exercise_calorie, "field 'mExerciseCaroriesTv'", TextView.class);
    target.mCourseFinNumsTv = Utils.findRequiredViewAsType(source, R.id.tv_course_fin_num, "field 'mCourseFinNumsTv'", TextView.class);
    target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatarIv'", RoundAvatarImageView.class);
    target.mNicknameTv = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mNicknameTv'", TextView.class);
    target.mInfoTv = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mInfoTv'", AlignBottomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, any ShareExerciseView code that reads these fields sees null.
    target.mCardCl = null;
    target.mTotalDaysTv = null;
    target.mTotalNumbersTv = null;
    target.mTotalCaroriesTv = null;
    target.mDatdCl = null;
    target.mCourseNameTv = null;
    target.mActionNumTv = null;
    target.mExerciseDurationTv = null;
    target.mExerciseCaroriesTv = null;
    target.mCourseFinNumsTv = null;
    target.mAvatarIv = null;
    target.mNicknameTv = null;
    target.mInfoTv = null;

    // Cleared last, so the check above catches a repeated call.
    this.target = null;
  }
}
