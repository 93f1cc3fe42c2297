// Stand-in for Umeng share's UMVideo: holds the shared URL.
package com.umeng.socialize.media;

public class UMVideo extends BaseMediaObject {

    private final String mUrl;

    public UMVideo(String url) {
        mUrl = url;
    }
}
