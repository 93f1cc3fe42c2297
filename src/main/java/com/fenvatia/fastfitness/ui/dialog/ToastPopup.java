/*
 * A full-screen popup with a transparent background that holds a text, an image and a progress bar
 * from window_common_toast. show and showWithDelay display it and post a dismiss to UiManager 2000
 * ms later, while showCentered leaves it up until dismissed. The text and the visibility of the
 * image and spinner are changed through setters.
 */
package com.fenvatia.fastfitness.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.ui.UiManager;
import com.fenvatia.library.util.DensityUtil;

public class ToastPopup extends PopupWindow {
    private Context context = null;
    private LayoutInflater inflater = null;
    private View contentView = null;

    private AppCompatTextView contentText;// content 内容
    private AppCompatImageView contentImage;// 图片
    private ProgressBar loadingBar;

    @SuppressLint("WrongConstant")
    public ToastPopup(Context context) {
        super(context);
        this.context = context;
        this.setTouchable(true);
        // A fully transparent background, so only the inflated layout is visible over the screen.
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        this.setOutsideTouchable(true);
        // Width and height take the full screen size, so the popup covers the whole screen and its
        // layout places the visible content.
        this.setWidth(DensityUtil.getScreenSize(this.context).x);
        this.setHeight(DensityUtil.getScreenSize(this.context).y);
        this.inflater = LayoutInflater.from(context);
        this.contentView = this.createContentView();
        contentText = (AppCompatTextView) contentView.findViewById(R.id.popup_content);
        contentImage = (AppCompatImageView) contentView.findViewById(R.id.popup_image);
        loadingBar = (ProgressBar) contentView.findViewById(R.id.popup_loadingPb);
    }

    private View createContentView() {
        View contentView = this.inflater.inflate(R.layout.window_common_toast,
                null);
        return contentView;
    }

    /**
     * 显示后2秒自动消失
     */
    public void showWithDelay(final int gravity, final int x, final int y) {
        // The dismiss is posted before showing. It does nothing if the popup is already closed or
        // the hosting Activity is finishing.
        UiManager.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (context instanceof Activity) {
                    if (((Activity) context).isFinishing())
                        return;
                }
                if (isShowing()) {
                    dismiss();
                }
            }
        }, 2 * 1000);
        // Like show(), this calls setContentView first and anchors to the inflated
        // content view.
        setContentView(contentView);
        // Unlike show, the caller chooses the gravity and offsets here.
        super.showAtLocation(contentView, gravity, x, y);
        VdsAgent.showAtLocation(this, contentView, gravity, x, y);
    }

    public void show() {
        setContentView(contentView);
        UiManager.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (context instanceof Activity) {
                    if (((Activity) context).isFinishing())
                        return;
                }
                if (isShowing()) {
                    dismiss();
                }
            }
        }, 2 * 1000);
        // Same placement as showCentered; only this method and showWithDelay schedule the
        // automatic dismiss.
        showAtLocation(this.contentView, Gravity.NO_GRAVITY, 0, 17);
        VdsAgent.showAtLocation(this, this.contentView, Gravity.NO_GRAVITY, 0, 17);
    }

    /**
     * No dismiss is scheduled, so the caller must call dismiss.
     */
    public void showCentered() {
        setContentView(this.contentView);
        showAtLocation(this.contentView, Gravity.NO_GRAVITY, 0, 17);
        VdsAgent.showAtLocation(this, this.contentView, Gravity.NO_GRAVITY, 0, 17);
    }

    /**
     * The views are found once in the constructor, so the setters work before the first show as
     * well as after it.
     */
    public void setMessage(String message) {
        contentText.setText(message);
    }

    /**
     * 图片显示状态
     */
    public void setImageVisibility(int visibility) {
        contentImage.setVisibility(visibility);
    }

    /**
     * 加载状态
     */
    public void setLoadingVisibility(int visibility) {
        loadingBar.setVisibility(visibility);
    }
}
