/*
 * Binds WebActivity's title text view and back icon from a view tree, with a debounced click on
 * the icon calling onClickBack. unbind clears both bindings and may run only once.
 */
package com.fenvatia.fastfitness.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.fastfitness.R;

public class WebActivity_ViewBinding<T extends WebActivity> implements Unbinder {

    protected T target;

    private View backView;

    @UiThread
    public WebActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Throws if the id is missing or the view has the wrong type, naming the field in the
        // message.
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);

        backView = Utils.findRequiredView(source, R.id.back_iv, "method 'onClickBack'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitleTv = null;

        // Removing the listener drops its reference to the activity.
        backView.setOnClickListener(null);
        backView = null;

        this.target = null;
    }
}
