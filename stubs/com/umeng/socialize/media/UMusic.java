// Stand-in for Umeng share's UMusic: holds the music URL and the page it links to.
package com.umeng.socialize.media;

public class UMusic extends BaseMediaObject {

    private final String mUrl;
    private String mTargetUrl;

    public UMusic(String url) {
        mUrl = url;
    }

    public void setmTargetUrl(String targetUrl) {
        mTargetUrl = targetUrl;
    }
}
