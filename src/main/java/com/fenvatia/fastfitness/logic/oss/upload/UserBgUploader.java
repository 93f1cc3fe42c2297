/*
 * Uploads a user's background image bytes into the userBgImage folder of bucketName, one folder
 * per day. upload builds the key with getFilePath, starts an asynchronous put and forwards
 * progress, success and failure to the caller's UploadCallback under that key. On success it
 * passes an http URL on hangzhouEndpoint plus a second URL with imagesBucketEndpoint replaced by
 * imagesHost. Unlike BatchImageUploader it keeps no record of keys and offers no delete.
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
import com.fenvatia.library.util.DateUtil;

import java.net.URLEncoder;

public class UserBgUploader extends BaseUploader {
    protected static final String TAG = "UserBgUpload";

    /**
     * Public, static and not final: assigning it retargets every instance, and it is read again
     * when success builds the URL.
     */
    public static String bucketName = "demo-bucket-sq";
    public static String folder = "userBgImage";

    public UserBgUploader(Context context, OSS oss) {
        super(context, oss);
    }

    /**
     * For userId 42 at millisecond T the key is userBgImage/D/T-42-2.jpg, where D is whatever
     * DateUtil.getCurrentDateNumber returns.
     */
    @Override
    public String getFilePath(int userId) {
        if (userId > 0) {
            String partName = String.valueOf(System.currentTimeMillis());
            String suffix = "-" + userId + "-2.jpg";
            String baseName = partName + suffix;
            String filePath = folder + "/" + DateUtil.getCurrentDateNumber() + "/" + baseName;
            return "" + filePath;
        } else {
            // Ids of 0 or below skip the folder: userId 0 gives T-0-2.jpg at the bucket root.
            return String.valueOf(System.currentTimeMillis()) + "-" + userId + "-2.jpg";
        }
    }

    @Override
    public void upload(int userId, byte[] data, final UploadCallback callback) {
        // A null payload returns without contacting the callback.
        if (data == null) {
            return;
        }
        // This local shadows the inherited objectKey field, which upload leaves untouched.
        final String objectKey = getFilePath(userId);
        PutObjectRequest put = new PutObjectRequest(bucketName, objectKey, data);

        // 任务执行时间可能比较长，可以在bo中设置进度回调
        put.setProgressCallback(new com.alibaba.sdk.android.oss.callback.OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d(TAG, "currentSize: " + currentSize + " totalSize: " + totalSize);

                if (callback != null) {
                    // Byte counts are narrowed from long to int for the listener.
                    callback.onProgress(objectKey, (int) currentSize, (int) totalSize);
                }
            }
        });

        // 异步调用
        ossClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d(TAG, "onSuccess");

                Log.d(TAG, "ETag = " + result.getETag());
                Log.d(TAG, "RequestId = " + result.getRequestId());
                Log.d(TAG, "server object = " + result.getServerCallbackReturnBody());

                String objectName = objectKey;
                try {
                    // userBgImage/D/T-42-2.jpg appears as userBgImage%2FD%2FT-42-2.jpg; on any
                    // encoding exception the raw key stays.
                    objectName = URLEncoder.encode(objectName, "UTF-8");
                } catch (Exception e) {
                }

                // Plain http on hangzhouEndpoint, where AvatarUploader uses https on
                // qingdaoEndpoint.
                String sourceUrl = "http://" + bucketName + "." + OssConfig.hangzhouEndpoint + "/" + objectName;

                if (callback != null) {
                    // The URL was built around hangzhouEndpoint, so while that value is non-null
                    // this search finds it and obKey gets set.
                    int isHangzhouEndpoint = sourceUrl.indexOf(OssConfig.hangzhouEndpoint);
                    String obKey = null;

                    if (sourceUrl != null && isHangzhouEndpoint != -1) {
                        // Every occurrence of imagesBucketEndpoint becomes imagesHost; with none
                        // present obKey equals sourceUrl.
                        obKey = sourceUrl.replace(OssConfig.imagesBucketEndpoint, OssConfig.imagesHost);
                    }
                    Log.d(TAG, "dataUpload onSuccess objectkey " + obKey);
                    // Listeners receive the raw key as name, the http URL, and the rewritten URL
                    // as object key.
                    callback.onSuccess(objectKey, sourceUrl, obKey);
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                Log.d(TAG, "onFailure");

                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常，如网络异常等
                    Log.d(TAG, "clientException message: " + clientExcepion.getMessage());
                }
                if (serviceException != null) {
                    Log.d(TAG, "ErrorCode:" + serviceException.getErrorCode()
                            + " RequestId:" + serviceException.getRequestId()
                            + " HostId:" + serviceException.getHostId()
                            + " RawMessage:" + serviceException.getRawMessage());
                }

                if (callback != null) {
                    // Failure reports only the key; exception details are logged above.
                    callback.onFailure(objectKey);
                }
            }
        });
    }
}
