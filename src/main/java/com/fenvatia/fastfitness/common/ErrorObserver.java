/*
 * Handles only the failure of an Rx stream: values and completion are ignored, and onError logs
 * the error, then toasts an HttpResultError's message or the no-network string for anything else.
 */
package com.fenvatia.fastfitness.common;

import android.content.Context;

import com.fenvatia.fastfitness.R;
import com.fenvatia.library.util.ToastUtils;

import io.reactivex.observers.DisposableObserver;

public class ErrorObserver<T> extends DisposableObserver<T> {
    private Context context;

    public ErrorObserver(Context context) {
        this.context = context;
    }

    @Override
    public void onNext(T t) {

    }

    @Override
    public void onError(Throwable e) {
        Logger.logError(e);
        // Logging runs before this check, so a null error is still logged.
        if (e == null) {
            return;
        }
        if (e instanceof HttpResultError) {  //网络请求错误
            HttpResultError error = (HttpResultError) e;
            ToastUtils.showText(error.getMsg(), context);
        } else {  //其他异常
            ToastUtils.showText(context.getString(R.string.noNetwork) + "", context);
        }
    }

    @Override
    public void onComplete() {

    }
}
