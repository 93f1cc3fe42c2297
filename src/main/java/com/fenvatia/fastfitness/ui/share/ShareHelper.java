/*
 * Drives Umeng's ShareAction for one MediaShareContent and acts as its UMShareListener, turning
 * each outcome into a toast. The platform methods lead to shareToPlatform, which attaches media by
 * content type, or to shareSina, which also sets a share config. The sharing flag blocks new
 * shares while a Sina share is in flight and is cleared by the result, error and cancel callbacks.
 * The last constructed helper's activity is kept in a static field so handleActivityResult can
 * forward results to UMShareAPI.
 */
package com.fenvatia.fastfitness.ui.share;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.StringRes;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.media.UMusic;
import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.common.Logger;
import com.fenvatia.fastfitness.ui.share.media.MediaShareContent;

/**
 * Share Helper
 * 通过构造分享内容，进行内容分享。
 */
public class ShareHelper implements UMShareListener {

    public static final int TYPE_WEB = 1;
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_IMAGE_TEXT = 3;
    public static final int TYPE_VIDEO = 4;
    public static final int TYPE_MUSIC = 5;
    /**
     * TYPE_6 to TYPE_9 have no case in shareToPlatform, so such content is shared without media or
     * text.
     */
    public static final int TYPE_6 = 6;
    public static final int TYPE_7 = 7;
    public static final int TYPE_8 = 8;
    public static final int TYPE_9 = 9;


    protected MediaShareContent content;
    /**
     * Static, so each new helper replaces it for every instance, including for toasts and
     * handleActivityResult.
     */
    private static Activity sharingActivity;
    protected ShareAction shareAction;
    protected boolean sharing;

    public ShareHelper(MediaShareContent content) {
        sharingActivity = content.activity;

        this.content = content;
        shareAction = new ShareAction(sharingActivity);
    }

    /**
     * 分享回调,重置分享标记
     */
    private void showToastAndReset(@StringRes int s) {
        // Clearing sharing re-enables shareSina and shareToPlatform after a finished share.
        sharing = false;
        Toast toast = Toast.makeText(sharingActivity, s, Toast.LENGTH_LONG);
        toast.show();
        VdsAgent.showToast(toast);
    }

    public void shareQq() {
        shareToPlatform(SHARE_MEDIA.QQ);
    }

    public void shareWeixin() {
        shareToPlatform(SHARE_MEDIA.WEIXIN);
    }

    public void shareWeixinCircle() {
        shareToPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    public void shareSinaWithMedia() {
        shareSina(false);
    }

    public void shareSinaTextOnly() {
        shareSina(true);
    }

    public void shareImage() {

    }

    public void shareSina(boolean textOnly) {
        if (sharing) {
            return;
        }
        shareAction.setPlatform(SHARE_MEDIA.SINA);
        UMShareConfig config = new UMShareConfig();
        config.isOpenShareEditActivity(true);
        config.setSinaAuthType(1);
        UMShareAPI.get(sharingActivity).setShareConfig(config);
        if (!textOnly) {
            // Image content is sent as is; other media contributes its thumbnail image. textOnly
            // skips media and sends only the summary.
            if (content.mediaObject instanceof UMImage) {
                shareAction.withMedia((UMImage) content.mediaObject);
            } else {
                shareAction.withMedia(content.mediaObject.getThumbImage());
            }
        }
        shareAction.withText(content.summary).setCallback(this).share();
        // Only this path sets sharing, so shareToPlatform calls never block each other.
        sharing = true;
    }

    private void shareToPlatform(SHARE_MEDIA platform) {
        if (sharing) {
            return;
        }
        shareAction.setPlatform(platform).setCallback(this);
        // The cast must match contentType; TYPE_WEB content that is not a UMWeb throws
        // ClassCastException. TYPE_IMAGE and TYPE_IMAGE_TEXT are handled alike.
        switch (content.contentType) {
            case TYPE_WEB:
                shareAction.withMedia((UMWeb) content.mediaObject);
                break;
            case TYPE_IMAGE:
                shareAction.withMedia((UMImage) content.mediaObject)
                        .withText(content.description);
                break;
            case TYPE_IMAGE_TEXT:
                shareAction.withMedia((UMImage) content.mediaObject)
                        .withText(content.description);
                break;
            case TYPE_MUSIC:
                shareAction.withMedia((UMusic) content.mediaObject);
                break;
            case TYPE_VIDEO:
                shareAction.withMedia((UMVideo) content.mediaObject)
                        .withText(content.description);
                break;
            default:
                break;
        }
        shareAction.share();
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        showToastAndReset(R.string.share_ok);
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        showToastAndReset(R.string.share_error);
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        // A cancel from the platform whose string form is "QQ" shows no toast and leaves sharing
        // unchanged.
        if ("QQ".equals(share_media.toString())) {
            return;
        }
        showToastAndReset(R.string.share_cancel);
    }

    public static void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Nothing is forwarded until some helper has been constructed.
        if (sharingActivity != null)
            UMShareAPI.get(sharingActivity).onActivityResult(requestCode, resultCode, data);

        Logger.logDebug("sam", "onActivityResult resultcode:" + resultCode);
    }

}
