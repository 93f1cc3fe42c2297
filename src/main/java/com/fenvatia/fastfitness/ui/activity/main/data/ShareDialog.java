/*
 * Shows a share sheet with a preview image, a loading layout and a row of share targets, on top of
 * the base ShareDialog from the share package. After onCreate the loading layout is visible. A
 * caller later hands over the bitmap through showBitmap, which opens the dialog if needed, puts
 * the image in the preview, stores it as the helper's thumbnail and hides the loading layout.
 * Tapping a target runs the matching inherited share method and then closes the dialog. The more
 * button instead hands off to the helper and leaves the dialog open.
 */
package com.fenvatia.fastfitness.ui.activity.main.data;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.ui.share.ShareHelper;
import com.fenvatia.fastfitness.ui.share.ShareImageHelper;

/**
 * This class has the same simple name as its parent, so the parent has to be written fully
 * qualified here.
 */
public class ShareDialog extends com.fenvatia.fastfitness.ui.share.ShareDialog implements View.OnClickListener {

    /**
     * Kept so onCreate can inflate the layout.
     */
    private Context context;

    private ImageView walkIv;
    private FrameLayout closeLayout;
    private LinearLayout loadingLayout;
    private LinearLayout qqLayout;
    private LinearLayout wechatLayout;
    private LinearLayout wechatCircleLayout;
    private LinearLayout sinaLayout;
    private View moreTv;

    public ShareDialog(@NonNull Context context, ShareHelper helper, int shareType) {
        super(context, helper, shareType, R.style.dialogDarkBg);
        this.context = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bindViews must follow setContentView, because findViewById looks inside the content set
        // here. Every view field is null until then, so setLoadingVisible and showBitmap need
        // onCreate to have run.
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_app_base_share, null);
        setContentView(contentView);
        bindViews();

        showLoading();

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;

        setLoadingVisible(true);
    }

    /**
     * 显示加载进度
     */
    private void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
    }

    private void bindViews() {
        walkIv = (ImageView) findViewById(R.id.iv_share_walk);
        closeLayout = (FrameLayout) findViewById(R.id.fl_close);
        loadingLayout = (LinearLayout) findViewById(R.id.layout_loading);

        qqLayout = (LinearLayout) findViewById(R.id.layout_qq);
        wechatLayout = (LinearLayout) findViewById(R.id.layout_wechat);
        wechatCircleLayout = (LinearLayout) findViewById(R.id.layout_wechat_circle);
        sinaLayout = (LinearLayout) findViewById(R.id.layout_sina);
        moreTv = findViewById(R.id.more_tv);

        moreTv.setOnClickListener(this);
        closeLayout.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        wechatCircleLayout.setOnClickListener(this);
        sinaLayout.setOnClickListener(this);
    }

    public void setLoadingVisible(boolean visible) {
        if (visible) {
            loadingLayout.setVisibility(View.VISIBLE);
        } else {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A null bitmap is ignored and leaves the loading layout as it was. When the dialog is not yet
     * showing, show() runs first, and on the first show Android calls onCreate, so walkIv is bound
     * before the image is set. onCreate turns loading on, and the end of this method turns it off
     * again.
     */
    public void showBitmap(Bitmap bitmap) {
        if(bitmap == null){
            return;
        }
        if (!isShowing()) {
            show();
            VdsAgent.showDialog((Dialog) this);
        }
        walkIv.setImageBitmap(bitmap);

        // The helper is cast to ShareImageHelper so that the shared image carries this same bitmap
        // as its thumbnail.
        if(helper != null) {
            ((ShareImageHelper)helper).thumbnail = bitmap;
        }
        setLoadingVisible(false);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.fl_close:
                dismiss();
                break;
            case R.id.layout_qq:
                shareToQq();
                dismiss();
                break;
            case R.id.layout_wechat:
                shareToWeixin();
                dismiss();
                break;
            case R.id.layout_wechat_circle:
                shareToWeixinCircle();
                dismiss();
                break;
            case R.id.layout_sina:
                shareToWeibo();
                dismiss();
                break;
            // Unlike every other target, this one leaves the dialog open.
            case R.id.more_tv:
                helper.shareImage();
                break;
        }
    }
}
