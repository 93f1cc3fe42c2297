/*
 * Receives start, overall byte progress, integer status codes per download task and per-file check
 * results.
 */
package com.fenvatia.fastfitness.common.file;

import com.liulishuo.filedownloader.BaseDownloadTask;

/**
 * 描述：文件下载的接口回调
 */

public interface FileCallback {
    void onStart();

    void onProgress(int totalSize, int downloadSize);

    void onStatusChange(BaseDownloadTask task, int status);

    // 通知单个文件的状态
    void onFileStatus(FileInfo fileInfo, int status);
}
