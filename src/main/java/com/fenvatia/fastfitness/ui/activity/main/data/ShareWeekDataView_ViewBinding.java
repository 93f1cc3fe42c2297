/*
 * Wires ShareWeekDataView's annotated fields to views in its layout and clears them again. The
 * constructor looks up each id inside the given source view with ButterKnife's
 * findRequiredViewAsType, which throws if a view is missing or of the wrong type. It then assigns
 * each view straight to the target field. unbind nulls those same fields and drops the target, so
 * it works only once; a second call throws.
 */
package com.fenvatia.fastfitness.ui.activity.main.data;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.ui.view.AlignBottomTextView;
import com.fenvatia.fastfitness.ui.view.RoundAvatarImageView;
import com.fenvatia.fastfitness.ui.view.rectrecycleview.RectView;

public class ShareWeekDataView_ViewBinding<T extends ShareWeekDataView> implements Unbinder {
  protected T target;

  @UiThread
  public ShareWeekDataView_ViewBinding(T target, View source) {
    this.target = target;

    target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatarIv'", RoundAvatarImageView.class);
    target.mNicknameTv = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mNicknameTv'", TextView.class);
    target.mInfoTv = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mInfoTv'", AlignBottomTextView.class);
    target.rectView = Utils.findRequiredViewAsType(source, R.id.rectview, "field 'rectView'", RectView.class);
    target.mWeekDateTv = Utils.findRequiredViewAsType(source, R.id.tv_week_date, "field 'mWeekDateTv'", TextView.class);
    target.mWeekMinutesTv = Utils.findRequiredViewAsType(source, R.id.tv_week_minutes, "field 'mWeekMinutesTv'", TextView.class);
    target.mWeekDaysTv = Utils.findRequiredViewAsType(source, R.id.tv_week_days, "field 'mWeekDaysTv'", TextView.class);
    target.mWeekNumbersTv = Utils.findRequiredViewAsType(source, R.id.tv_week_numbers, "field 'mWeekNumbersTv'", TextView.class);
    target.mWeekCaloriesTv = Utils.findRequiredViewAsType(source, R.id.tv_week_calories, "field 'mWeekCaloriesTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the unbound flag, since it is set to null only at the end of this method.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAvatarIv = null;
    target.mNicknameTv = null;
    target.mInfoTv = null;
    target.rectView = null;
    target.mWeekDateTv = null;
    target.mWeekMinutesTv = null;
    target.mWeekDaysTv = null;
    target.mWeekNumbersTv = null;
    target.mWeekCaloriesTv = null;

    this.target = null;
  }
}
