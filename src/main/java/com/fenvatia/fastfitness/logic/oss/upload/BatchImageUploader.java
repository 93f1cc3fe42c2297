/*
 * Uploads image bytes for a user into bucketName under a per-day folder, and can later delete the
 * last object it put for that user. upload derives the key with getFilePath, records it in
 * uploadedPaths by userId, then starts an asynchronous put whose progress, success and failure are
 * forwarded to the caller's UploadCallback under that key. On success it builds an http URL on
 * OssConfig.hangzhouEndpoint and a second URL with the bucket endpoint swapped for the images
 * host. deleteFile looks up the recorded key and issues an asynchronous delete whose result is
 * only logged.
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
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest;
import com.alibaba.sdk.android.oss.model.DeleteObjectResult;
import com.fenvatia.fastfitness.logic.oss.ImageItem;
import com.fenvatia.fastfitness.logic.oss.OssConfig;
import com.fenvatia.fastfitness.logic.oss.callback.UploadCallback;
import com.fenvatia.library.util.DateUtil;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class BatchImageUploader extends BaseUploader {
    protected static final String TAG = "BatchImageUploader";

    public static String bucketName = "demo-bucket-sq";
    public static String folder = "xiaozu";

    /**
     * One key per user, from the most recent upload call; an earlier key for the same user is
     * overwritten. A plain HashMap, touched only by upload and deleteFile on the calling thread,
     * never inside the SDK callbacks.
     */
    private final Map<Integer, String> uploadedPaths = new HashMap<>();

    public BatchImageUploader(Context context, OSS oss) {
        super(context, oss);
    }

    public BatchImageUploader(Context context, OSS oss, ImageItem config) {
        super(context, oss, config);
    }

    /**
     * For userId 42 at millisecond T the key is xiaozu/D/T-42-2.jpg, where D is whatever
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
        // A null payload returns before anything is recorded or sent.
        if (data == null) {
            return;
        }

        final String baseName = getFilePath(userId);
        // Recorded before the put starts, so the entry exists even if the upload later fails.
        uploadedPaths.put(userId, baseName);
        PutObjectRequest put = new PutObjectRequest(bucketName, baseName, data);

        // 任务执行时间可能比较长，可以在bo中设置进度回调
        put.setProgressCallback(new com.alibaba.sdk.android.oss.callback.OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d(TAG, "currentSize: " + currentSize + " totalSize: " + totalSize);

                if (callback != null) {
                    callback.onProgress(baseName, (int) currentSize, (int) totalSize);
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

                String objectName = baseName;
                try {
                    // Slashes become %2F, so the URL carries the whole key as one encoded path
                    // segment; if encoding throws, the raw key is used.
                    objectName = URLEncoder.encode(objectName, "UTF-8");
                } catch (Exception e) {
                }

                // Plain http on hangzhouEndpoint, where AvatarUploader uses https on
                // qingdaoEndpoint.
                String sourceUrl = "http://" + bucketName + "." + OssConfig.hangzhouEndpoint + "/" + objectName;

                if (callback != null) {
                    // sourceUrl was just built around hangzhouEndpoint, so while that value is
                    // non-null this search finds it and obKey gets set.
                    int isHangzhouEndpoint = sourceUrl.indexOf(OssConfig.hangzhouEndpoint);
                    String obKey = null;

                    if (sourceUrl != null && isHangzhouEndpoint != -1) {
                        // String.replace swaps every occurrence of imagesBucketEndpoint for
                        // imagesHost; if none occurs, obKey equals sourceUrl.
                        obKey = sourceUrl.replace(OssConfig.imagesBucketEndpoint, OssConfig.imagesHost);
                    }
                    Log.d(TAG, "dataUpload onSuccess objectkey " + obKey);
                    // The listener gets the raw key, the http URL and the rewritten URL as object
                    // key.
                    callback.onSuccess(baseName, sourceUrl, obKey);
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
                    // Failure reports only the key; the exception details go to the log.
                    callback.onFailure(baseName);
                }
            }
        });
    }

    /**
     * Does nothing when this instance never uploaded for the user. The map entry stays after the
     * delete, so a second call sends a delete for the same key again.
     */
    public void deleteFile(int userId) {
        // The key is the one stored by the last upload for this user; the
        // delete result is only logged.
        String baseName = uploadedPaths.get(userId);
        if (baseName == null) {
            return;
        }
        DeleteObjectRequest m = new DeleteObjectRequest(bucketName, baseName);
        // The method returns before the delete completes.
        ossClient.asyncDeleteObject(m, new OSSCompletedCallback<DeleteObjectRequest, DeleteObjectResult>() {
            @Override
            public void onSuccess(DeleteObjectRequest deleteObjectRequest, DeleteObjectResult deleteObjectResult) {
                Log.d(TAG, "deleteFile onSuccess");
            }

            @Override
            public void onFailure(DeleteObjectRequest deleteObjectRequest,
                          ClientException clientException,
                          ServiceException serviceException) {
                Log.d(TAG, "deleteFile onFailure");
            }
        });
    }
}
