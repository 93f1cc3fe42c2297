/*
 * Uploads avatar image bytes through a lazily built OssManager held by a process-wide singleton,
 * and builds resized image URLs. uploadAvatar wraps the work in a Flowable. On subscription it
 * reads the file, takes the current user id from UserSession and hands both to uploadBytes with
 * BlucktType.avatar, which builds the client on demand. The upload callback turns success into an
 * emitted bucket URL and failure into a toast plus an error signal.
 */
package com.fenvatia.fastfitness.logic.avatar;

import android.app.Activity;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.common.account.UserSession;
import com.fenvatia.fastfitness.logic.oss.BlucktType;
import com.fenvatia.fastfitness.logic.oss.OssManager;
import com.fenvatia.fastfitness.logic.oss.callback.UploadCallback;
import com.fenvatia.fastfitness.ui.UiManager;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import java.io.File;

import org.apache.commons.io.FileUtils;

/**
 * 上传头像
 */

public class AvatarUploader {

    /**
     * Filled from SingletonHolder on the first getInstance call; the holder's class initialization
     * runs the constructor once.
     */
    private static AvatarUploader instance;
    // Constructor
    private AvatarUploader() {
        initClient();
    }

    /**
     * The OSS client is built only if an activity is on top, when the singleton is first created
     * or later from uploadBytes.
     */
    private void initClient() {
        Activity topActivity = UiManager.getInstance().getTopActivity();
        if (null != topActivity) {
            // Built from the application context, so no activity reference is handed to the
            // client.
            ossClient = new OssManager(topActivity.getApplicationContext());
            ossClient.init(null);
        }
    }

    public OssManager ossClient = null;

    public static AvatarUploader getInstance() {
        if (instance == null) {
            instance = createInstance();
        }
        return instance;
    }

    private static AvatarUploader createInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static AvatarUploader INSTANCE = new AvatarUploader();
    }

    /**
     * Nothing runs until subscription. An IOException from reading the file is thrown out of
     * subscribe, and Flowable.create delivers it to the subscriber as an error. BUFFER keeps
     * emissions queued while the subscriber is slow.
     */
    public Flowable uploadAvatar(final String filePath) {

        return Flowable
                .create(new FlowableOnSubscribe<String>() {
                    @Override
                    public void subscribe(final FlowableEmitter<String> emitter) throws Exception {

                        byte[] bytes = FileUtils.readFileToByteArray(new File(filePath));
                        int userId = UserSession.getInstance().getUserId();
                        uploadBytes(bytes, userId, new UploadCallback() {
                            @Override
                            public void onSuccess(String pObjectName, String pObjectBucketUrl, String pObjectUploadUrl) {
                                emitter.onNext(pObjectBucketUrl);
                            }

                            @Override
                            public void onProgress(String pObjectName, int pCurrentSize, int pTotalSize) {

                            }

                            @Override
                            public void onFailure(String pObjectName) {
                                // With no top activity, or one that is finishing, this returns
                                // before both the toast and emitter.onError, so the subscriber
                                // receives no signal for this failure.
                                final Activity activity = UiManager
                                        .getInstance().getTopActivity();
                                if (activity == null || activity.isFinishing()) {
                                    return;
                                }
                                UiManager.getInstance().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast toast = Toast.makeText(activity, activity.getString(R.string.something_wrong), Toast.LENGTH_SHORT);
                                        toast.show();
                                        VdsAgent.showToast(toast);
                                    }
                                });
                                emitter.onError(new Exception("upload failed: " + pObjectName));
                            }

                        }, BlucktType.avatar);

                    }
                }, BackpressureStrategy.BUFFER);
    }


    /**
     * Retries client creation first. If there is still no top activity, the upload is skipped and
     * the callback is never invoked.
     */
    public void uploadBytes(byte[] bytes, int userId, UploadCallback callback, BlucktType type) {
        if (ossClient == null) {
            initClient();
        }
        if (ossClient != null) {
            ossClient.upload(bytes, userId, type, callback);
        }
    }

    /**
     * Returns null for a null url. A ? after the first character means a query already exists, so
     * the processing parameter is joined with &; otherwise it is joined with ?. For b.jpg and size
     * 200, the result is b.jpg?x-oss-process=image/resize,w_200/quality,Q_90/format,webp, and
     * rounded corners append /rounded-corners,r_15 to that.
     */
    public String buildResizedUrl(String url, int size,boolean isRoundedCorners){
        String result=url;
        if(null == url){
            return url;
        }
        if(url.lastIndexOf("?") >0){
            result += "&x-oss-process=image/"+
                    "resize,w_"+size + "/"
                    + "quality,Q_90/" +
                    "format,webp";
        }else {
            result +=   "?x-oss-process=image/"+
                    "resize,w_"+size + "/"
                    + "quality,Q_90/" +
                    "format,webp";
        }
        if(isRoundedCorners){
            result += "/rounded-corners,r_15";
        }
        return result;
    }
}
