/*
 * Binds AboutUsActivity's view fields to the views inside a source view, and attaches a click
 * listener on the back icon that calls onClickBack. unbind reverses both steps.
 */
package com.fenvatia.fastfitness.ui.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.fastfitness.R;

public class AboutUsActivity_ViewBinding<T extends AboutUsActivity> implements Unbinder
{
  protected T target;

  private View backView;

  /**
   * Each lookup throws if the id is missing or the view has the wrong type, so the layout must
   * contain all five views plus back_iv.
   */
  @UiThread
  public AboutUsActivity_ViewBinding(final T target, View source)
  {
    this.target = target;

    target.aboutVersion = Utils.findRequiredViewAsType(source, R.id.about_version, "field 'aboutVersion'", AppCompatTextView.class);
    target.sinaLayout = Utils.findRequiredViewAsType(source, R.id.about_sina_layout, "field 'sinaLayout'", RelativeLayout.class);
    target.about_wechat_layout = Utils.findRequiredViewAsType(source, R.id.about_wechat_layout, "field 'about_wechat_layout'", RelativeLayout.class);
    target.user_agreementt_layout = Utils.findRequiredViewAsType(source, R.id.user_agreementt_layout, "field 'user_agreementt_layout'", RelativeLayout.class);
    target.privacy_policy_layout = Utils.findRequiredViewAsType(source, R.id.privacy_policy_layout, "field 'privacy_policy_layout'", RelativeLayout.class);
    // The back icon is kept in a field only so unbind can later detach its listener. The activity
    // declares no field for it.
    backView = Utils.findRequiredView(source, R.id.back_iv, "method 'onClickBack'");
    // DebouncingOnClickListener drops a repeat tap that arrives before the previous one has been
    // handled, so onClickBack does not run twice for a double tap.
    backView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onClickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind()
  {
    T target = this.target;
    // A second unbind call throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.aboutVersion = null;
    target.sinaLayout = null;
    target.about_wechat_layout = null;
    target.user_agreementt_layout = null;
    target.privacy_policy_layout = null;

    // Clearing the listener drops the anonymous listener's reference to the activity, so the view
    // no longer keeps the activity reachable.
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
