/*
 * Serializable record of one downloadable course archive. It holds the URL and declared byte size,
 * which the download helper uses for naming and its storage check, plus the two save paths the
 * helper fills in when it queues the download, and a list of child file names.
 */
package com.fenvatia.fastfitness.common.file;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：课程的相关信息实体类
 */

public class FileInfo implements Serializable {
    public int mSize = 0;
    public String mUrl = null;
    /**
     * Full archive path including its extension, as set just before the download is queued.
     */
    private String mFileSavePathSuffix = null;
    /**
     * The same path without the extension, which is the directory the archive is extracted into.
     */
    private String mFileSavePath = null;
    private List<String> mChildrenFileName = new ArrayList<>();

    public List<String> getChildrenFileName() {
        return mChildrenFileName;
    }

    public void setChildrenFileName(List<String> mChildrenFileName) {
        this.mChildrenFileName = mChildrenFileName;
    }

    public String getFileSavePath() {
        return mFileSavePath;
    }

    public void setFileSavePath(String fileSavePath) {
        mFileSavePath = fileSavePath;
    }

    public String getFileSavePathSuffix() {
        return mFileSavePathSuffix;
    }

    public void setFileSavePathSuffix(String fileSavePathSuffix) {
        mFileSavePathSuffix = fileSavePathSuffix;
    }

    public int getSize() {
        return mSize;
    }

    public void setSize(int size) {
        mSize = size;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    @Override
    public String toString() {
        return "FileInfo{" +
                "mSize=" + mSize +
                ", mUrl='" + mUrl + '\'' +
                ", mFileSavePathSuffix='" + mFileSavePathSuffix + '\'' +
                ", mFileSavePath='" + mFileSavePath + '\'' +
                ", mChildrenFileName=" + mChildrenFileName +
                '}';
    }
}
