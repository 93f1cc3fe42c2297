/*
 * Binds GuideActivity's go_ll view so a tap calls the activity's open method, and keeps that view
 * so unbind can remove the listener. No activity fields are filled; only the one click handler is
 * wired.
 */
package com.fenvatia.fastfitness.ui.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.fastfitness.R;

public class GuideActivity_ViewBinding<T extends GuideActivity> implements Unbinder {
    protected T target;

    private View view2131296444;

    @UiThread
    public GuideActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Throws if go_ll is missing from source, so the layout must contain it.
        view = Utils.findRequiredView(source, R.id.go_ll, "method 'open'");
        view2131296444 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.open();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call throws rather than touching cleared references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        view2131296444.setOnClickListener(null);
        view2131296444 = null;

        this.target = null;
    }
}
