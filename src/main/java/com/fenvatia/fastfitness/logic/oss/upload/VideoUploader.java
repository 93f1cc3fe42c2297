/*
 * Uploads a byte array to an OSS bucket and reports progress, success and failure through an
 * UploadCallback. upload builds an object key with getFilePath, hands a PutObjectRequest to the
 * OSS client held by BaseUploader and returns at once; the SDK later calls the progress and
 * completion callbacks. On success a public URL is assembled from BUCKET_NAME, the OssConfig
 * endpoint and the key, and a second URL is derived from it by swapping hosts. BUCKET_NAME and
 * UPLOAD_DIR are mutable statics, so changing them affects every later upload.
 */
package com.fenvatia.fastfitness.logic.oss.upload;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.fenvatia.fastfitness.logic.oss.OssConfig;
import com.fenvatia.fastfitness.logic.oss.callback.UploadCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class VideoUploader extends BaseUploader {

    protected static final String TAG = "VideoUploader";
    public static String BUCKET_NAME = "acme-vod-input";
    public static String UPLOAD_DIR = "data";

    public VideoUploader(Context context, com.alibaba.sdk.android.oss.OSS ossClient) {
        super(context, ossClient);
    }


    @Override
    public String getFilePath(int type) {

        // A positive type gives a dated path: UPLOAD_DIR, a slash, the local date as
        // year/month/day folders, then the FileNameGenerator name. Zero or negative types give a
        // flat name instead: type 0 with a clock of 12345 ms gives "012345.mp4", and type -1 gives
        // "-112345.mp4".
        if(type>0) {
            StringBuilder builder = new StringBuilder();
            String ver = FileNameGenerator.generate();
            String dateDir = new SimpleDateFormat("yyyy/MM/dd/").format(new Date());
            String dir=UPLOAD_DIR + "/" + dateDir;
            builder.append(dir+ver);
            Log.d(TAG,"getUploadFilePath:"+builder.toString());
            return builder.toString();
        }else{
            return type+String.valueOf(System.currentTimeMillis())+".mp4";
        }
    }



    public Integer randomInt(int from, int to) {
        Random rand = new Random();
        // For from 3 and to 5 the modulus is 3, so the result is 3, 4 or 5.
        return Math.abs(rand.nextInt()) % (to - from + 1) + from;
    }


    @Override
    public void upload(int type, byte[] data, UploadCallback callback) {
        // A null payload returns without calling the callback, so the caller hears neither success
        // nor failure.
        if (null == data) {
            return;
        }
        // Computed once and captured by both callbacks, so progress, success and failure all
        // report the same key.
        final String objectKey = getFilePath(type);
        PutObjectRequest put = new PutObjectRequest(BUCKET_NAME, objectKey, data);

        put.setProgressCallback(new com.alibaba.sdk.android.oss.callback.OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d(TAG, "currentSize: " + currentSize + " totalSize: " + totalSize);
                if (null != callback) {
                    callback.onProgress(objectKey, (int)currentSize, (int)totalSize);
                }
            }
        });

        ossClient.asyncPutObject(put, new com.alibaba.sdk.android.oss.callback.OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d(TAG, "onSuccess");
                Log.d(TAG, "ETag = " + result.getETag());
                Log.d(TAG, "RequestId = " + result.getRequestId());
                Log.d(TAG, "server object = " + result.getServerCallbackReturnBody());
                String strFilePath = "http://" + BUCKET_NAME + "." + OssConfig.hangzhouEndpoint + "/" + objectKey;
                if (null != callback) {
                    // The endpoint was just appended, so it is found; the second URL swaps
                    // OssConfig.vodInputEndpoint for OssConfig.videoHost and equals the first URL
                    // when that endpoint text is absent.
                    int index = strFilePath.indexOf(OssConfig.hangzhouEndpoint);
                    String objkey = null;
                    if (strFilePath != null && index != -1) {
                        objkey = strFilePath.replace(OssConfig.vodInputEndpoint, OssConfig.videoHost);
                    }
                    Log.d(TAG, "dataUpload onSuccess objectkey "
                            + objkey + " objectKey:"+objectKey);
                    // Arguments are the bare key, the bucket URL and the host-swapped URL, in that
                    // order.
                    callback.onSuccess(objectKey, strFilePath, objkey);

                }

            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException,
                                  ServiceException serviceException) {

                Log.d(TAG, "onFailure");
                if (clientException != null) {
                    Log.d(TAG, "clientException message: " + clientException.getMessage());
                }
                if (serviceException != null) {
                    Log.d(TAG, "ErrorCode:" + serviceException.getErrorCode() + " RequestId:" +
                            serviceException.getRequestId() + " HostId:" + serviceException.getHostId() + " RawMessage:" + serviceException.getRawMessage());
                }

                // Only the key is reported; exception details go to the log.
                if (null != callback) {
                    callback.onFailure(objectKey);
                }
            }

        });
    }

}
