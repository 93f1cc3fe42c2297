/*
 * Per-upload listener: byte progress, failure, or success with URL and an optional object key.
 */
package com.fenvatia.fastfitness.logic.oss.callback;

public interface UploadCallback {
    public void onSuccess(String name, String url, String objectKey);
    public void onFailure(String name);
    public void onProgress(String name, int currentSize, int totalSize);
}
