/*
 * Fills NicknameActivity's edit text field and wires its back and save clicks, then undoes that in
 * unbind(). BaseMVPActivity binds it in onCreate right after setContentView and unbinds it in
 * onDestroy. So nicknameEt is non-null for the whole life of the screen in between.
 */
package com.fenvatia.fastfitness.ui.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.fastfitness.R;

/**
 * Binds the nickname edit text and the back and save click handlers. unbind() undoes all of them.
 */
public class NicknameActivity_ViewBinding<T extends NicknameActivity> implements Unbinder {
  protected T target;

  private View backView;

  private View saveView;

  @UiThread
  public NicknameActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.nicknameEt = Utils.findRequiredViewAsType(source, R.id.nickname_et, "field 'nicknameEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.save_tv, "method 'onClickSave'");
    saveView = view;
    // Save is the only path that returns RESULT_OK with data; back goes through onBackPressed with
    // no result set.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSave();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() throws here because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nicknameEt = null;

    backView.setOnClickListener(null);
    backView = null;
    saveView.setOnClickListener(null);
    saveView = null;

    this.target = null;
  }
}
