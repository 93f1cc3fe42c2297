/*
 * Binds SettingActivity to its layout. The constructor looks up each required view, casts those
 * the activity keeps as fields, and gives every clickable view a listener that calls the matching
 * activity method. Clickable views are also held here so unbind can remove their listeners. The
 * about, clear-cache and help rows share onViewClicked, which receives the clicked view to tell
 * them apart. unbind clears the activity's fields and listeners and nulls target, so it can run
 * once.
 */
package com.fenvatia.fastfitness.ui.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.ui.view.ImageDraweeView;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  /**
   * These views are held only to detach listeners in unbind. About, clear cache, name and account
   * are also activity fields; the other six are not.
   */
  private View aboutUsView;

  private View clearCacheView;

  private View backView;

  private View exerciseSetView;

  private View exerciseAlertView;

  private View goodCommentView;

  private View accountView;

  private View loginView;

  private View nameView;

  private View mirrorcastHelpView;

  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, so a layout without any of these ids fails
    // here at bind time.
    view = Utils.findRequiredView(source, R.id.about_us_rl, "field 'aboutUsRl' and method 'onViewClicked'");
    // castView checks the type, and the description string names the field in the error if the
    // view is of another class.
    target.aboutUsRl = Utils.castView(view, R.id.about_us_rl, "field 'aboutUsRl'", RelativeLayout.class);
    aboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes v on so the shared handler can switch on its id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_cache_rl, "field 'clearCacheRl' and method 'onViewClicked'");
    target.clearCacheRl = Utils.castView(view, R.id.clear_cache_rl, "field 'clearCacheRl'", RelativeLayout.class);
    clearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Display-only views: they are assigned to fields but get no listener.
    target.notLoginLl = Utils.findRequiredViewAsType(source, R.id.not_login_ll, "field 'notLoginLl'", LinearLayout.class);
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatarIv'", ImageDraweeView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.name_rl, "field 'nameRl' and method 'onClickUserInformation'");
    target.nameRl = Utils.castView(view, R.id.name_rl, "field 'nameRl'", RelativeLayout.class);
    nameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickUserInformation();
      }
    });
    view = Utils.findRequiredView(source, R.id.account_rl, "field 'accountRl' and method 'onCLickAccount'");
    target.accountRl = Utils.castView(view, R.id.account_rl, "field 'accountRl'", RelativeLayout.class);
    accountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCLickAccount();
      }
    });
    // The help row has no activity field, so it is stored only here for unbind.
    view = Utils.findRequiredView(source, R.id.mirrorcast_help_rl, "method 'onViewClicked'");
    mirrorcastHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.exercise_set_rl, "method 'onClickExerciseSet'");
    exerciseSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickExerciseSet();
      }
    });
    view = Utils.findRequiredView(source, R.id.exercise_alert_rl, "method 'onClickAlert'");
    exerciseAlertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAlert();
      }
    });
    view = Utils.findRequiredView(source, R.id.good_comment_rl, "method 'onClickGoodComment'");
    goodCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickGoodComment();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn, "method 'onClickLogin'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLogin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The seven field views are nulled so the activity no longer refers to them after unbind.
    target.aboutUsRl = null;
    target.clearCacheRl = null;
    target.notLoginLl = null;
    target.avatarIv = null;
    target.nameTv = null;
    target.nameRl = null;
    target.accountRl = null;

    // Every listener is removed before its reference is dropped, so no view can call into the
    // activity after unbind.
    aboutUsView.setOnClickListener(null);
    aboutUsView = null;
    clearCacheView.setOnClickListener(null);
    clearCacheView = null;
    nameView.setOnClickListener(null);
    nameView = null;
    accountView.setOnClickListener(null);
    accountView = null;
    mirrorcastHelpView.setOnClickListener(null);
    mirrorcastHelpView = null;
    backView.setOnClickListener(null);
    backView = null;
    exerciseSetView.setOnClickListener(null);
    exerciseSetView = null;
    exerciseAlertView.setOnClickListener(null);
    exerciseAlertView = null;
    goodCommentView.setOnClickListener(null);
    goodCommentView = null;
    loginView.setOnClickListener(null);
    loginView = null;

    this.target = null;
  }
}
