/*
 * Shows a one-button dialog telling the user to log in before sharing; the button only dismisses
 * it.
 */
package com.fenvatia.fastfitness.common;

import android.app.Activity;
import android.content.DialogInterface;

import com.fenvatia.fastfitness.ui.dialog.MessageDialog;

public class LoginPromptUtils {
    /**
     * 显示登录后再进行某种操作
     */
    public static void showLoginRequiredDialog(Activity context) {
        MessageDialog mMessageDialog = new MessageDialog(context, "您还未登陆，请先登陆后再进行分享");
        mMessageDialog.setNegativeVisible(false)
                .setPositiveVisible(true)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        // Showing a dialog on a finishing activity can fail because its window is going away, so
        // the dialog is skipped then.
        if(!context.isFinishing()){
            mMessageDialog.show();
        }
    }
}
