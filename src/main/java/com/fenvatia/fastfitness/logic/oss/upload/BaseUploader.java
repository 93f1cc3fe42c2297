/*
 * Shared base for the OSS uploaders: holds the Android context and OSS client given at
 * construction, plus per-upload state set through setters. Subclasses override getFilePath and
 * upload; the defaults here return null and do nothing.
 */
package com.fenvatia.fastfitness.logic.oss.upload;

import android.content.Context;

import com.alibaba.sdk.android.oss.OSS;
import com.fenvatia.fastfitness.logic.oss.ImageItem;
import com.fenvatia.fastfitness.logic.oss.callback.ResultCallback;
import com.fenvatia.fastfitness.logic.oss.callback.UploadCallback;
import com.fenvatia.fastfitness.logic.oss.callback.Uploader;

public abstract class BaseUploader implements Uploader {
    /**
     * Set only by the three-argument constructor; null otherwise.
     */
    private ImageItem config;
    public OSS ossClient;
    public Context context;
    /**
     * Package-private, and also reachable through getCallback.
     */
    ResultCallback callback;
    private byte[] data;
    public String objectKey;
    /**
     * Read by CardUploader.getFilePath for positive ids, so it has to be set before such an
     * upload.
     */
    public UploadParams params;

    public BaseUploader(Context context, OSS oss) {
        super();
        this.context = context;
        this.ossClient = oss;
    }

    public BaseUploader(Context context, OSS oss, ImageItem config) {
        super();
        this.context = context;
        this.ossClient = oss;
        this.config = config;
    }

    public void setObjectKey(String key){
        this.objectKey = key;
    }

    public void setCallback(ResultCallback cb) {
        this.callback = cb;
    }

    public ResultCallback getCallback() {
        return callback;
    }

    public ImageItem getConfig() {
        return config;
    }

    public void setData(byte[] d) {
        this.data = d;
    }

    public byte[] getData() {
        return data;
    }

    public void setParams(UploadParams params) {
        this.params = params;
    }

    @Override
    public String getFilePath(int userId) {
        return null;
    }

    @Override
    public void upload(int userId, byte[] data, UploadCallback callback) {

    }
}
