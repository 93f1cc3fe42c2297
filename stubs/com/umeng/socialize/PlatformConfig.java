// Stand-in for Umeng share's PlatformConfig: keeps each platform's app key (the one sign-in
// results are derived from).
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

public class PlatformConfig {

    private static final Map<SHARE_MEDIA, String> sAppKeys = new EnumMap<>(SHARE_MEDIA.class);

    public static void setWeixin(String appId, String appSecret) {
        sAppKeys.put(SHARE_MEDIA.WEIXIN, appId);
        sAppKeys.put(SHARE_MEDIA.WEIXIN_CIRCLE, appId);
    }

    public static void setQQZone(String appId, String appKey) {
        sAppKeys.put(SHARE_MEDIA.QQ, appId);
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        sAppKeys.put(SHARE_MEDIA.SINA, appKey);
    }

    static String getAppKey(SHARE_MEDIA platform) {
        return sAppKeys.get(platform);
    }
}
