/*
 * A mutable holder for one music zip's URL, its expected MD5 and its local zip path, filled in by
 * checkNewMusic and read during download and verification.
 */
package com.fenvatia.fastfitness.ui.activity.course.music;

public class MusicPackageInfo {

    private String path, md5, url;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
