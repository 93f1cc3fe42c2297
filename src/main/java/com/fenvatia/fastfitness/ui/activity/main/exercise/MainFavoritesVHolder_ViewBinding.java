/*
 * Binds MainFavoritesVHolder's mNewestLayout to the newest_ll view inside source, and nulls it on
 * unbind. Because target is cleared on the first unbind, a second call throws
 * IllegalStateException.
 */
package com.fenvatia.fastfitness.ui.activity.main.exercise;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvatia.fastfitness.R;

public class MainFavoritesVHolder_ViewBinding<T extends MainFavoritesVHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MainFavoritesVHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if newest_ll is missing or is not a LinearLayout.
    target.mNewestLayout = Utils.findRequiredViewAsType(source, R.id.newest_ll, "field 'mNewestLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNewestLayout = null;

    this.target = null;
  }
}
