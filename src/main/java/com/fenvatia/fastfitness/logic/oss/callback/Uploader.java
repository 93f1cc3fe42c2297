/*
 * Uploads bytes under a path derived from an int, reporting through UploadCallback.
 */
package com.fenvatia.fastfitness.logic.oss.callback;

public interface Uploader {
    void upload(int index, byte[] data, UploadCallback callback);
    String getFilePath(int index);
}
