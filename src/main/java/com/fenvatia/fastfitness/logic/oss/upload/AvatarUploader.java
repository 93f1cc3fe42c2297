/*
 * Puts a user's avatar image bytes into bucketName on OSS and reports a public https URL.
 * uploadAvatar builds the object key with getFilePath, attaches a progress listener and starts an
 * asynchronous put on the inherited ossClient. The SDK then calls back with progress, success or
 * failure, and each is forwarded to the caller's UploadCallback under that same key. The inherited
 * upload method is not overridden and stays the base no-op, so callers go through uploadAvatar.
 */
package com.fenvatia.fastfitness.logic.oss.upload;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.fenvatia.fastfitness.logic.oss.OssConfig;
import com.fenvatia.fastfitness.logic.oss.callback.UploadCallback;

import java.net.URLEncoder;

public class AvatarUploader extends BaseUploader {
	protected static final String TAG = "AvatarUpload";
    /**
     * Public, static and not final: assigning it retargets every instance, and it is read both
     * when the request is built and again when success builds the URL.
     */
    public static String bucketName = "demo-bucket";

	public AvatarUploader(Context context, OSS oss) {
		super(context, oss);
	}

    /**
     * For userId 42 at millisecond time T the key is avatar/42/42T.jpg, with the id used both as
     * folder and as file-name prefix.
     */
    @Override
    public String getFilePath(int userId) {
        if (userId > 0) {
            String baseName = String.valueOf(userId) + String.valueOf(System.currentTimeMillis()) + ".jpg";
            return "avatar/"+String.valueOf(userId) + "/" + baseName;
        } else {
            // Ids of 0 or below get no folder: userId 0 gives 0T.jpg and -5 gives -5T.jpg at the
            // bucket root.
            return String.valueOf(userId) + String.valueOf(System.currentTimeMillis()) + ".jpg";
        }
    }

    public void uploadAvatar(int userId, byte[] data, final UploadCallback callback) {
        // A null payload returns at once, so the callback never hears of it.
        if (data == null) return;
        final String baseName = getFilePath(userId);
        PutObjectRequest put = new PutObjectRequest(bucketName, baseName, data);

        // 任务执行时间可能比较长，可以在bo中设置进度回调
        put.setProgressCallback(new com.alibaba.sdk.android.oss.callback.OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d(TAG, "currentSize: " + currentSize + " totalSize: " + totalSize);

                if (callback != null) {
                    // Byte counts are narrowed from long to int for the listener.
                    callback.onProgress(baseName, (int)currentSize, (int)totalSize);
                }
            }
        });

        // 异步调用
        ossClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d(TAG, "onSuccess");

                String objectName = baseName;
                try {
                    // URLEncoder turns each slash into %2F, so avatar/42/42T.jpg appears as
                    // avatar%2F42%2F42T.jpg in the URL; on any exception the raw key is kept.
                    objectName = URLEncoder.encode(objectName, "UTF-8");
                } catch (Exception e){
                }

                String sourceUrl = "https://" + bucketName + "." + OssConfig.qingdaoEndpoint + "/" + objectName;
                Log.d(TAG, "sourceUrl:" + sourceUrl);

                if (callback != null) {
                    // The listener gets the unencoded key as name and null as object key, since no
                    // images-host URL is built here.
                    callback.onSuccess(baseName, sourceUrl, null);
                }
            }
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                Log.d(TAG, "onFailure");

                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常，如网络异常等
                    Log.d(TAG, "clientException message: " +clientExcepion.getMessage());
                }
                if (serviceException != null) {
                    Log.d(TAG, "ErrorCode:"+serviceException.getErrorCode()
                            + " RequestId:"+serviceException.getRequestId()
                            + " HostId:"+serviceException.getHostId()
                            + " RawMessage:"+serviceException.getRawMessage());
                }
                if (callback != null) {
                    callback.onFailure(baseName);
                }
            }
        });
    }
}
