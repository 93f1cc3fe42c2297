/*
 * Adapts the social SDK's UMAuthListener to a one-method callback. onComplete, onError and
 * onCancel each make one onThirdpartyAuth call: onComplete passes a filled ThirdpartyAuthInfo,
 * while the other two pass null. onComplete reads the profile map using key names that differ per
 * platform and stamps a numeric type (4, 5 or 6) that LoginModule forwards to JS. onStart only
 * logs.
 */
package com.fenvatia.fastfitness.common.react;

import android.util.Log;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.fenvatia.fastfitness.common.Logger;

import java.util.Map;

public class ThirdpartyAuthListener implements UMAuthListener {

    /**
     * Must be non-null, since each result method calls it without a check.
     */
    private ThirdpartyAuthCallback callback;

    public ThirdpartyAuthListener(ThirdpartyAuthCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
        Logger.logDebug("", "开始授权 " + platform);
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int i, Map<String, String> map) {
        Log.d("action11","授权完成 " + platform);

        ThirdpartyAuthInfo info = new ThirdpartyAuthInfo();
        info.setMedia(platform);

        // A platform outside these three cases leaves only media set, with type 0 and every string
        // field null.
        switch (platform) {
            case SINA:
                // SINA keeps its id under "id" and gets no unionId, so that field stays null for
                // this platform.
                info.setAccessToken(map.get("accessToken"));
                info.setOpenId(map.get("id"));
                info.setType(4);
                info.setIconUrl(map.get("avatar_hd"));
                info.setNickname(map.get("name"));
                break;
            case WEIXIN:
                info.setAccessToken(map.get("accessToken"));
                info.setOpenId(map.get("openid"));
                info.setUnionId(map.get("unionid"));
                info.setIconUrl(map.get("iconurl"));
                info.setNickname(map.get("name"));

                info.setType(5);
                break;
            case QQ:
                // QQ's token key is "access_token", unlike "accessToken" for the other two; a
                // wrong key name silently yields null rather than failing.
                info.setAccessToken(map.get("access_token"));
                info.setOpenId(map.get("openid"));
                info.setUnionId(map.get("unionid"));
                info.setIconUrl(map.get("iconurl"));
                info.setNickname(map.get("name"));

                info.setType(6);
                break;
        }
        callback.onThirdpartyAuth(info);
    }

    @Override
    public void onError(SHARE_MEDIA platform, int i, Throwable throwable) {
        Logger.logError("授权错误" + throwable);
        callback.onThirdpartyAuth(null);
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int i) {
        Logger.logError("授权取消 " + platform);
        callback.onThirdpartyAuth(null);
    }

    /**
     * Implementations receive null when authorization failed or was cancelled and must check for
     * it before use.
     */
    public interface ThirdpartyAuthCallback {
        void onThirdpartyAuth(ThirdpartyAuthInfo thirdpartyAuthInfo);
    }

    /**
     * Holds one platform's auth result. The type codes (4 for SINA, 5 for WEIXIN, 6 for QQ) are
     * assigned only in onComplete.
     */
    public static class ThirdpartyAuthInfo {
        private SHARE_MEDIA media;
        private String openId;
        private String iconUrl;
        private String accessToken;
        private String unionId;
        private int type;
        private String nickname;

        public SHARE_MEDIA getMedia() {
            return media;
        }

        public void setMedia(SHARE_MEDIA media) {
            this.media = media;
        }

        public String getOpenId() {
            return openId;
        }

        public void setOpenId(String openId) {
            this.openId = openId;
        }

        public String getAccessToken() {
            return accessToken;
        }

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }

        public String getUnionId() {
            return unionId;
        }

        public void setUnionId(String unionId) {
            this.unionId = unionId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }


        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }
}
