/*
 * Uploads a file's bytes for a user into the daka folder of bucketName, naming the object from the
 * UploadParams set on this instance. upload builds the key with getFilePath, starts an
 * asynchronous put and forwards progress, success and failure to the caller's UploadCallback under
 * that key. On success it passes both an http URL on hangzhouEndpoint and a rewritten one with the
 * images host in place of the bucket endpoint. setParams has to be called before any upload with a
 * positive userId.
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
import java.util.Date;

public class CardUploader extends BaseUploader {
	protected static final String TAG = "CardObject";

    /**
     * Public, static and not final, so assigning it changes the target of every instance,
     * including puts already in flight when their URL is built.
     */
    public static String bucketName = "demo-bucket-sq";
    public static String folder = "daka";

	public CardUploader(Context context, OSS oss) {
		super(context, oss);
	}

    /**
     * A positive id yields daka/D/name, with D from DateUtil.formatDateNum on the current date and
     * name from params.getFileName(); the userId argument itself does not appear in it.
     */
    @Override
    public String getFilePath(int userId) {
        if (userId > 0) {
            StringBuilder sb = new StringBuilder();
            // params is null until setParams runs, and this call then throws NullPointerException.
            String baseName = params.getFileName();
            sb.append(folder + "/" + DateUtil.formatDateNum(new Date()) + "/" + baseName);
            Log.d(TAG, "getUploadFilePath:" + sb.toString());
            return sb.toString();
        } else {
            // Ids of 0 or below ignore params: userId 0 gives 0T.jpg at the bucket root, T being
            // the millisecond time.
            return String.valueOf(userId) + String.valueOf(System.currentTimeMillis()) + ".jpg";
        }
    }

    @Override
    public void upload(int userId, byte[] data, final UploadCallback callback) {
        // A null payload returns without contacting the callback.
        if (data == null) return;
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
                    callback.onProgress(objectKey, (int)currentSize, (int)totalSize);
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
                    // A key like daka/D/name.jpg appears as daka%2FD%2Fname.jpg; on any encoding
                    // exception the raw key stays.
                    objectName = URLEncoder.encode(objectName, "UTF-8");
                } catch (Exception e){
                }

                String sourceUrl = "http://" + bucketName + "." + OssConfig.hangzhouEndpoint + "/" + objectName;

                if (callback != null) {
                    // The URL was built around hangzhouEndpoint, so while that value is non-null
                    // the search finds it.
                    int isHangzhouEndpoint = sourceUrl.indexOf(OssConfig.hangzhouEndpoint);
                    String obKey = null;

                    if (sourceUrl != null && isHangzhouEndpoint != -1) {
                        // Every occurrence of imagesBucketEndpoint becomes imagesHost; with none
                        // present obKey equals sourceUrl.
                        obKey = sourceUrl.replace(OssConfig.imagesBucketEndpoint, OssConfig.imagesHost);
                    }
                    Log.d(TAG, "dataUpload onSuccess objectkey " + obKey);
                    // Listeners receive the raw key, not the encoded one, as name.
                    callback.onSuccess(objectKey, sourceUrl, obKey);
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
                    // Failure reports only the key; exception details are logged above.
                    callback.onFailure(objectKey);
                }
            }
        });
    }
}
