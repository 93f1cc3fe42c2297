/*
 * A bottom bar dialog inflated from aboutshowweinxi, built and shown in one step by
 * Builder.create. A tap anywhere on the layout reports BUTTON_POSITIVE to the confirm listener,
 * and the text in txtWeiXinName can be selected. The window spans the display width with a height
 * of 85 dp.
 */
package com.fenvatia.fastfitness.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.fenvatia.fastfitness.R;
import com.fenvatia.library.util.DensityUtil;

/**
 * 展示微信提示
 *
 */
public class WeChatDialog extends Dialog {

    public WeChatDialog(Context context) {
        super(context);
    }

    public WeChatDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;

        /**
         * Must be set before the shown layout is tapped, because it is called without a null
         * check.
         */
        private DialogInterface.OnClickListener confirmListener;


        public Builder(Context context, String message) {
            this.context = context;
        }

        public Builder(Context context) {
            this.context = context;
        }


        public Builder setConfirmListener(DialogInterface.OnClickListener listener) {
            confirmListener = listener;
            return this;
        }


        public WeChatDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            final WeChatDialog dialog = new WeChatDialog(context, R.style.dialog);
            View layout = inflater.inflate(R.layout.aboutshowweinxi, null);
            dialog.setCanceledOnTouchOutside(true);
            dialog.addContentView(layout,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The tap does not dismiss the dialog; the listener receives it and decides.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    confirmListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
            });
            TextView txt = (TextView) layout.findViewById(R.id.txtWeiXinName);
            // Selectable text lets the user long-press and copy the shown text.
            txt.setTextIsSelectable(true);
            dialog.setContentView(layout);
            WindowManager windowManager = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            int width = display.getWidth();
            int height = display.getHeight();
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.y = 0;
            lp.x = 0;
            // 85 dp is converted to pixels for this screen by DensityUtil.
            lp.height = DensityUtil.dip2px(context, 85f);
            lp.width = width;
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setAttributes(lp);
            // Shown before it is returned, as in PhotoDialog.
            dialog.show();
            VdsAgent.showDialog(dialog);
            return dialog;
        }

    }

}
