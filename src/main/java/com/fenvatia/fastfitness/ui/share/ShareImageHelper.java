/*
 * Shares a local image file after shrinking it in place with Luban, showing a loading view on the
 * top activity meanwhile. Each share method wraps the matching ShareHelper call in a Runnable and
 * passes it to compressThenRun, which saves the thumbnail with FileUtil.saveThumbnail, compresses
 * the saved file and, on success, writes the result over content.imagePath. The share is then
 * posted through UiManager, so it runs on the main thread after the compressor reports back,
 * whether compression succeeded or failed.
 */
package com.fenvatia.fastfitness.ui.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.fenvatia.fastfitness.MainApplication;
import com.fenvatia.fastfitness.common.FileUtil;
import com.fenvatia.fastfitness.common.FileUtils;
import com.fenvatia.fastfitness.common.Logger;
import com.fenvatia.fastfitness.ui.UiManager;
import com.fenvatia.fastfitness.ui.base.BaseActivity;
import com.fenvatia.fastfitness.ui.share.media.MediaShareContent;

import java.io.File;

public class ShareImageHelper extends ShareHelper {

    public Bitmap thumbnail;
    private Activity activity;

    /**
     * When true, compressThenRun skips compression and runs the share at once.
     */
    private boolean compressed = false;
    /**
     * Passed to the compressor's setMaxSize.
     */
    private int compressQuality = 200;

    public void setCompressQuality(int quality) {
        compressQuality = quality;
    }

    public ShareImageHelper(Activity activity, String imagePath, String desc, Bitmap thumbnail, UMImage.CompressStyle compressStyle) {
        // desc fills title, description and summary alike, so shareToPlatform sends the image with
        // desc as text and shareSina sends desc as the summary.
        super(new MediaShareContent.Builder(activity, TYPE_IMAGE)
                .setImagePath(imagePath)
                .setTitle(desc)
                .setDescription(desc)
                .setSummary(desc)
                .build());
        this.thumbnail = thumbnail;
        this.activity = activity;
    }

    public ShareImageHelper(Activity activity, String imagePath, String desc, Bitmap thumbnail) {
        this(activity, imagePath, desc, thumbnail, null);
    }

    @Override
    public void shareQq() {
        compressThenRun(new Runnable() {
            @Override
            public void run() {
                // Calls ShareHelper's version; calling shareQq here would loop back into
                // compressThenRun.
                ShareImageHelper.super.shareQq();
            }
        });
    }

    @Override
    public void shareSinaWithMedia() {
        compressThenRun(new Runnable() {
            @Override
            public void run() {
                ShareImageHelper.super.shareSinaWithMedia();
            }
        });
    }


    @Override
    public void shareWeixin() {
        compressThenRun(new Runnable() {
            @Override
            public void run() {
                ShareImageHelper.super.shareWeixin();
            }
        });
    }

    @Override
    public void shareWeixinCircle() {
        compressThenRun(new Runnable() {
            @Override
            public void run() {
                ShareImageHelper.super.shareWeixinCircle();
            }
        });
    }

    @Override
    public void shareImage() {
        compressThenRun(new Runnable() {
            @Override
            public void run() {
                Uri imageUri = FileUtils.getUriForFile(activity, new File(content.imagePath));
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                // Started from the application context rather than an activity, which Android
                // allows only with FLAG_ACTIVITY_NEW_TASK.
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MainApplication.appContext.startActivity(shareIntent);
            }
        });
    }

    private void compressThenRun(Runnable runnable) {
        // The top tracked activity must be a BaseActivity. The loading view is shown here and
        // dismissed after the share runs, or at once when the image cannot be saved.
        final BaseActivity topActivity = (BaseActivity) UiManager.getInstance().getTopActivity();
        topActivity.showLoading(true);
        if (!compressed) {
            // Class-wide lock, so thumbnail saving and compressor setup from different helpers do
            // not overlap; the compression callbacks run later, outside it.
            synchronized (ShareImageHelper.class) {
                // Without a thumbnail the loading view is hidden and the share does not run.
                if (thumbnail != null) {
                    String tempPath = FileUtil.saveThumbnail(thumbnail, content.imagePath);
                    // A failed save also ends here without running the share.
                    if (tempPath == null) {
                        topActivity.dismissLoading();
                        return;
                    }
                    me.shaohui.advancedluban.Luban coder = null;
                    coder.compress(topActivity, new File(tempPath))
                            .putGear(4)
                            .setMaxSize(compressQuality)
                            .launch(new me.shaohui.advancedluban.OnCompressListener() {
                                @Override
                                public void onSuccess(File file) {
                                    // The compressed file replaces content.imagePath and is
                                    // deleted, so the share reads the smaller image from the
                                    // original path; a result already at that path is left alone.
                                    if (content.imagePath != null && file != null && !content.imagePath.equals(file.getPath())) {
                                        FileUtil.replaceFile(file.getPath(), content.imagePath);
                                        file.delete();
                                    }
                                    runThenEnd(topActivity, runnable);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Compression failure still shares, using the uncompressed
                                    // image at content.imagePath.
                                    runThenEnd(topActivity, runnable);
                                }

                                @Override
                                public void onStart() {
                                }
                            });
                } else {
                    topActivity.dismissLoading();
                }
            }
        } else {
            runnable.run();
            topActivity.dismissLoading();
        }
    }

    private void runThenEnd(final BaseActivity activity, final Runnable runnable) {
        // A null runnable returns before posting, so the loading view stays shown.
        if (runnable == null) {
            return;
        }
        // Runs on the main thread through UiManager; if UiManager was stopped by exitApp, the task
        // is dropped and loading is not dismissed.
        UiManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                runnable.run();
                activity.dismissLoading();
            }
        });
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        // super shows the toast and clears sharing before the log line.
        super.onResult(share_media);
        Logger.logDebug("mia 分享成功");
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        super.onCancel(share_media);
        Logger.logDebug("mia 取消分享");
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        super.onError(share_media, throwable);
        Logger.logDebug("mia 分享失败");
    }
}
