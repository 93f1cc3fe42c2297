/*
 * A fixed prompt that either starts LoginActivity or just closes, built from ymdialog_tip_login on
 * top of AbstractDialog. All of its views and click handlers are set up in the constructor.
 */
package com.fenvatia.fastfitness.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.ui.activity.LoginActivity;

/**
 * 登录提示窗
 *
 */
public class LoginTipDialog extends AbstractDialog {

    protected View contentView2 = null;

    public LoginTipDialog(Context context) {
        super(context, R.style.dialog);
        // The layout id must be set before inflateContent, and initViews needs the contentView
        // that inflateContent produces, so these three calls keep this order.
        setLayoutId(R.layout.ymdialog_tip_login);
        inflateContent();
        initViews();
    }

    public void initViews() {
        positiveButton = (TextView) contentView.findViewById(R.id.login_tv);
        negativeButton = (TextView) contentView.findViewById(R.id.cancel_tv);
        positiveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The dialog is dismissed before the activity starts, and the clicked view's
                // context is used to launch it.
                dismiss();
                LoginActivity.start(v.getContext());
            }
        });

        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        super.show();
    }


    /**
     * The dialog is fully built in the constructor, so building just returns this instance.
     */
    @Override
    public AbstractDialog buildDialog() {
        return this;
    }

}
