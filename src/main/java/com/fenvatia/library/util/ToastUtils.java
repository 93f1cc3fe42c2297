/*
 * Shows short toast messages through one shared Toast, so a new message replaces the text of the
 * toast already created.
 */
package com.fenvatia.library.util;

import android.content.Context;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;

public class ToastUtils {

    private static Toast toast;
    private static Runnable cancelTask = new Runnable() {
        public void run() {
            toast.cancel();
        }
    };

    //显示指定字符串
    public static void showText(String txt, Context mContext) {
        if (toast != null) {
            toast.setText(txt);
        } else {
            // Created only on the first call, so the Toast keeps the context passed then and
            // ignores the contexts of later calls.
            toast = Toast.makeText(mContext, txt, Toast.LENGTH_SHORT);
        }
        //在LENGTH_SHORT时间后自动关闭
        toast.show();
        VdsAgent.showToast(toast);
    }

    //显示指定Id的字符串，ResId
    public static void showResource(int resId, Context mContext) {
        String res = mContext.getResources().getString(resId);
        showText(res, mContext);
    }
}
