/*
 * Connects UserInformationActivity's annotated fields and click handlers to the inflated views.
 * The constructor looks up each id in source and casts it into the matching field. For the
 * clickable ones it attaches a debounced listener that calls onClickBack for the back icon and
 * onViewClicked for the six rows. Each clickable view is also kept in its own field so unbind can
 * detach its listener. unbind clears the activity's fields, removes the listeners and drops the
 * target, and may run only once.
 */
package com.fenvatia.fastfitness.ui.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.ui.view.ImageDraweeView;

public class UserInformationActivity_ViewBinding<T extends UserInformationActivity> implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Views that received listeners, kept only so unbind can remove them again.
   */
  private View backClickListenerView;

  private View nameRowView;

  private View nicknameRowView;

  private View sexRowView;

  private View ageRowView;

  private View heightRowView;

  private View weightRowView;

  @UiThread
  public UserInformationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // back_iv is both a field and a click target, so it is found once, cast, stored and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onClickBack'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", AppCompatImageView.class);
    backClickListenerView = view;
    // DebouncingOnClickListener drops repeat taps until the main thread has handled the current
    // one, so a double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatarIv'", ImageDraweeView.class);
    view = Utils.findRequiredView(source, R.id.name_rl, "field 'nameRl' and method 'onViewClicked'");
    target.nameRl = Utils.castView(view, R.id.name_rl, "field 'nameRl'", RelativeLayout.class);
    nameRowView = view;
    // All six rows share onViewClicked, which tells them apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.nicknameTv = Utils.findRequiredViewAsType(source, R.id.nickname_tv, "field 'nicknameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.nickname_rl, "field 'nicknameRl' and method 'onViewClicked'");
    target.nicknameRl = Utils.castView(view, R.id.nickname_rl, "field 'nicknameRl'", RelativeLayout.class);
    nicknameRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.sexTv = Utils.findRequiredViewAsType(source, R.id.sex_tv, "field 'sexTv'", TextView.class);
    // sexArrow is a plain View, so no cast is needed.
    target.sexArrow = Utils.findRequiredView(source, R.id.sex_arrow, "field 'sexArrow'");
    view = Utils.findRequiredView(source, R.id.sex_rl, "field 'sexRl' and method 'onViewClicked'");
    target.sexRl = Utils.castView(view, R.id.sex_rl, "field 'sexRl'", RelativeLayout.class);
    sexRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ageTv = Utils.findRequiredViewAsType(source, R.id.age_tv, "field 'ageTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.age_rl, "field 'ageRl' and method 'onViewClicked'");
    target.ageRl = Utils.castView(view, R.id.age_rl, "field 'ageRl'", RelativeLayout.class);
    ageRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.heightTv = Utils.findRequiredViewAsType(source, R.id.height_tv, "field 'heightTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.height_rl, "field 'heightRl' and method 'onViewClicked'");
    target.heightRl = Utils.castView(view, R.id.height_rl, "field 'heightRl'", RelativeLayout.class);
    heightRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.weightTv = Utils.findRequiredViewAsType(source, R.id.weight_tv, "field 'weightTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.weight_rl, "field 'weightRl' and method 'onViewClicked'");
    target.weightRl = Utils.castView(view, R.id.weight_rl, "field 'weightRl'", RelativeLayout.class);
    weightRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields stops the activity from holding on to the old view tree.
    target.backIv = null;
    target.avatarIv = null;
    target.nameRl = null;
    target.nicknameTv = null;
    target.nicknameRl = null;
    target.sexTv = null;
    target.sexArrow = null;
    target.sexRl = null;
    target.ageTv = null;
    target.ageRl = null;
    target.heightTv = null;
    target.heightRl = null;
    target.weightTv = null;
    target.weightRl = null;

    // Listeners are removed so the views no longer reach target through the anonymous listener
    // classes.
    backClickListenerView.setOnClickListener(null);
    backClickListenerView = null;
    nameRowView.setOnClickListener(null);
    nameRowView = null;
    nicknameRowView.setOnClickListener(null);
    nicknameRowView = null;
    sexRowView.setOnClickListener(null);
    sexRowView = null;
    ageRowView.setOnClickListener(null);
    ageRowView = null;
    heightRowView.setOnClickListener(null);
    heightRowView = null;
    weightRowView.setOnClickListener(null);
    weightRowView = null;

    this.target = null;
  }
}
