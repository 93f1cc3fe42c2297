/*
 * Uploads log bytes for a user into the log/android folder of bucketName and can later delete the
 * last object it put for that user. upload derives the key with getFilePath, records it in
 * uploadedKeys, then starts an asynchronous put whose progress, success and failure reach the
 * caller's UploadCallback under that key. Success reports an http URL on qingdaoEndpoint and a
 * null object key. deleteFile reads the recorded key, builds a fresh path when none exists, and
 * sends an asynchronous delete whose result is only logged.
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

import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LogUploader extends BaseUploader {
	protected static final String TAG = "FileUploader";
	/**
	 * Public, static and not final, so assigning it changes the bucket for every instance and for
	 * URLs built by puts still in flight.
	 */
	public static String bucketName = "demo-bucket";
    public static String folder = "log/android";
    /**
     * Last key per user; a later upload for the same user replaces it. ConcurrentHashMap lets
     * different threads read and write it without outside locking.
     */
    private final Map<Integer, String> uploadedKeys = new ConcurrentHashMap<Integer, String>();

	public LogUploader(Context context, OSS oss) {
		super(context, oss);
	}

	public LogUploader(Context context, OSS oss, ImageItem config) {
		super(context, oss, config);
	}

    /**
     * User 42 at millisecond T gets log/android/42/T-2.log: the id is the folder name, not part of
     * the file name as in the image uploaders.
     */
    @Override
    public String getFilePath(int userId) {
        if (userId > 0) {
            String partName = String.valueOf(System.currentTimeMillis());
            String suffix = "-2.log";
            String baseName = partName + suffix;
            String filePath = folder + "/" + userId + "/" + baseName;
            return "" + filePath;
        } else {
            // Ids of 0 or below go to the bucket root with the id in the name: userId 0 gives
            // T-0-2.log.
            return String.valueOf(System.currentTimeMillis()) + "-" + userId + "-2.log";
        }
    }

    @Override
    public void upload(int userId, byte[] data, final UploadCallback callback) {
        // A null payload returns before anything is recorded or sent.
        if (data == null ) {
            return;
        }
        final String baseName = getFilePath(userId);
        // Recorded before the put starts, so a failed upload still leaves its key here.
        uploadedKeys.put(userId, baseName);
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

                Log.d(TAG, "ETag = " + result.getETag());
                Log.d(TAG, "RequestId = " + result.getRequestId());
                Log.d(TAG, "server object = " + result.getServerCallbackReturnBody()); 

                String objectName = baseName;
                try {
                    // log/android/42/T-2.log appears as log%2Fandroid%2F42%2FT-2.log; if encoding
                    // throws, the raw key is kept.
                    objectName = URLEncoder.encode(objectName, "UTF-8");
                } catch (Exception e){
                }

                // http on qingdaoEndpoint, whereas AvatarUploader uses https on the same endpoint.
                String sourceUrl = "http://" + bucketName + "." + OssConfig.qingdaoEndpoint + "/" + objectName;
                if (callback != null) {
                	// No images-host URL is built for logs, so the object key argument is null.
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
                	// Failure reports only the key; exception details go to the log.
                	callback.onFailure(baseName);
                }
            }
        });
    }

	/**
	 * Uses the key recorded by this uploader's last upload for the user; the outcome is only
	 * logged, and the caller gets no result.
	 */
	public void deleteFile(int userId) {
		String baseName = uploadedKeys.get(userId);
		if (baseName == null) {
			// With no recorded key, getFilePath builds one from the current millisecond time: for
			// userId 42 this is log/android/42/T-2.log with T taken at this call, not at any
			// upload.
			baseName = getFilePath(userId);
		}
		DeleteObjectRequest m = new DeleteObjectRequest(bucketName, baseName);
		// The method returns before the delete completes, and the recorded entry is not removed.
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
