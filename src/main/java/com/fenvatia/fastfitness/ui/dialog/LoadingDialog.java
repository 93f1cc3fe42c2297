/*
 * Builds, but does not show, a loading dialog styled with R.style.dialog from the ymdialog_loading
 * layout; the caller shows it. A flag decides whether the back key is swallowed.
 */
package com.fenvatia.fastfitness.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;

import com.fenvatia.fastfitness.R;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * With this variant back still cancels the dialog; only touches outside are ignored.
         */
        public LoadingDialog build() {
            return buildWithBackBlocked(false);
        }

        public LoadingDialog buildWithBackBlocked(boolean isBackBlocked) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            LoadingDialog dialog = new LoadingDialog(context,
                    R.style.dialog);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(inflater.inflate(R.layout.ymdialog_loading,
                    null));
            if (isBackBlocked) {
                dialog.setOnKeyListener(new OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode,
                                         KeyEvent event) {
                        // Returning true for both the down and up events of back consumes the key,
                        // so back cannot cancel the dialog; other keys keep their normal handling.
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            return true;
                        }
                        return false;
                    }
                });
            }
            return dialog;
        }
    }
}
