/*
 * Base dialog whose share actions check that the target app is installed, start the share through
 * a ShareHelper or show a toast, and then record an analytics event. Reporters are registered per
 * share type with putReporter; reportShare uses only the one registered under this dialog's
 * shareType and records a different ShareInfo field for each platform.
 */
package com.fenvatia.fastfitness.ui.share;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.SparseArray;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.common.Logger;
import com.fenvatia.fastfitness.common.UmengAnalytics;

public class ShareDialog extends Dialog {

    protected ShareHelper helper;
    /**
     * Created on first putReporter; null until then, which reportShare treats as having no
     * reporters.
     */
    protected SparseArray<ShareInfo> reporters;
    protected int shareType;

    public ShareDialog(@NonNull Context context, ShareHelper helper, int shareType) {
        super(context);
        this.shareType = shareType;
        this.helper = helper;
    }

    public ShareDialog(@NonNull Context context, ShareHelper helper, int shareType, int themeResId) {
        super(context, themeResId);
        this.shareType = shareType;
        this.helper = helper;
    }

    protected void putReporter(int type, ShareInfo reporter) {
        if (reporters == null) {
            reporters = new SparseArray<>();
        }
        // A second reporter for the same type replaces the first.
        reporters.put(type, reporter);
    }

    protected void shareToQq() {
        // The report below runs whether or not the app is installed, so attempts without the app
        // are counted too.
        if (ShareAppChecker.isQqInstalled(getContext())) {
            helper.shareQq();
        } else {
            Toast toast = Toast.makeText(getContext(), getContext().getString(R.string.hotgroup_card_share_no_app), Toast.LENGTH_LONG);
            toast.show();
            VdsAgent.showToast(toast);
        }
        reportShare(SHARE_MEDIA.QQ);
    }

    protected void shareToWeixin() {
        if (ShareAppChecker.isWeixinInstalled(getContext())) {
            helper.shareWeixin();
        } else {
            Toast toast = Toast.makeText(getContext(), getContext().getString(R.string.hotgroup_card_share_no_app), Toast.LENGTH_LONG);
            toast.show();
            VdsAgent.showToast(toast);
        }
        reportShare(SHARE_MEDIA.WEIXIN);
    }

    protected void shareToWeixinCircle() {
        // Both WEIXIN targets rely on the same single package check.
        if (ShareAppChecker.isWeixinInstalled(getContext())) {
            helper.shareWeixinCircle();
        } else {
            Toast toast = Toast.makeText(getContext(), getContext().getString(R.string.hotgroup_card_share_no_app), Toast.LENGTH_LONG);
            toast.show();
            VdsAgent.showToast(toast);
        }
        reportShare(SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    protected void shareToWeibo() {
        if (ShareAppChecker.isWeiboInstalled(getContext())) {
            // Goes through shareSinaWithMedia, so the helper attaches an image.
            helper.shareSinaWithMedia();
        } else {
            Toast toast = Toast.makeText(getContext(), getContext().getString(R.string.hotgroup_card_share_no_app), Toast.LENGTH_LONG);
            toast.show();
            VdsAgent.showToast(toast);
        }

        reportShare(SHARE_MEDIA.SINA);
    }

    /**
     * 分享之后打点的动作
     * Reports the share attempt for the current share type.
     */
    private void reportShare(SHARE_MEDIA flag) {
        if (reporters != null && reporters.size() > 0) {
            // Looked up by this dialog's shareType, not by platform, so reporters under other
            // types are ignored.
            ShareInfo shareMe = reporters.get(shareType);
            if (shareMe != null) {
                Logger.logDebug("lee-acme", "reportMe: From:" + shareType);
                reportPlatform(shareMe, flag);
            }
        }
    }

    /**
     * Report Platform
     */
    private void reportPlatform(ShareInfo shareInfo, SHARE_MEDIA flag) {
        // The recorded event is the image URL for QQ, the title for WEIXIN, the text for
        // WEIXIN_CIRCLE and the URL for SINA; other platforms record nothing.
        switch (flag) {
            case QQ:
                Logger.logDebug("lee-acme", "report: QQ：" + shareInfo.getImageUrl());
                UmengAnalytics.recordEvent(shareInfo.getImageUrl());
                break;
            case WEIXIN:
                UmengAnalytics.recordEvent(shareInfo.getTitle());
                Logger.logDebug("lee-acme", "report: Wechat：" + shareInfo.getTitle());
                break;
            case WEIXIN_CIRCLE:
                UmengAnalytics.recordEvent(shareInfo.getText());
                Logger.logDebug("lee-acme", "report: WechatCircle：" + shareInfo.getText());
                break;
            case SINA:
                UmengAnalytics.recordEvent(shareInfo.getUrl());
                Logger.logDebug("lee-acme", "report: Sina：" + shareInfo.getUrl());
                break;
            default:
                break;
        }
    }
}
