/*
 * Binds AccountActivity's seven view fields from a source view and attaches debounced click
 * listeners that call onClickBack, onClickPasswd and onLogout. The three clickable views are also
 * kept in private fields, so unbind can null the activity's fields and detach those listeners.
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

public class AccountActivity_ViewBinding<T extends AccountActivity> implements Unbinder {
    protected T target;

    private View backView;
    private View logoutView;
    private View resetPasswdView;

    /**
     * Must run on the UI thread. Every findRequired call throws if the layout lacks the id or
     * holds a view of a different type, so binding fails fast rather than leaving a field null.
     */
    @UiThread
    public AccountActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // For views that carry both a field and a click method, the view is looked up once and
        // then cast for the field. The same view gets the listener, which keeps the field and the
        // click target the same view.
        view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onClickBack'");
        target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", AppCompatImageView.class);
        backView = view;
        // The debouncing listener ignores a second tap that arrives before the first has been
        // dispatched, so a double tap on back triggers onBackPressed once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack();
            }
        });
        target.nameTitleTv = Utils.findRequiredViewAsType(source, R.id.name_title_tv, "field 'nameTitleTv'", TextView.class);
        target.usernameTv = Utils.findRequiredViewAsType(source, R.id.username_tv, "field 'usernameTv'", TextView.class);
        target.nicknameRl = Utils.findRequiredViewAsType(source, R.id.nickname_rl, "field 'nicknameRl'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.reset_passwd_rl, "field 'resetPasswdRl' and method 'onClickPasswd'");
        target.resetPasswdRl = Utils.castView(view, R.id.reset_passwd_rl, "field 'resetPasswdRl'", RelativeLayout.class);
        resetPasswdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPasswd();
            }
        });
        // The divider is kept as a plain View, since AccountActivity only toggles its visibility.
        target.resetPasswdLine = Utils.findRequiredView(source, R.id.reset_passwd_line, "field 'resetPasswdLine'");
        view = Utils.findRequiredView(source, R.id.logout_rl, "field 'logoutRl' and method 'onLogout'");
        target.logoutRl = Utils.castView(view, R.id.logout_rl, "field 'logoutRl'", RelativeLayout.class);
        logoutView = view;
        // Logout is debounced as well, so a quick double tap does not start two delete chains.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLogout();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind a second time throws, because the first call leaves target null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.backIv = null;
        target.nameTitleTv = null;
        target.usernameTv = null;
        target.nicknameRl = null;
        target.resetPasswdRl = null;
        target.resetPasswdLine = null;
        target.logoutRl = null;

        // Detaching each listener drops its reference to the activity. Without this, a view that
        // outlives the activity would keep the activity reachable.
        backView.setOnClickListener(null);
        backView = null;
        resetPasswdView.setOnClickListener(null);
        resetPasswdView = null;
        logoutView.setOnClickListener(null);
        logoutView = null;

        this.target = null;
    }
}
