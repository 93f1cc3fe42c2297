// Stand-in for Umeng share's UMShareAPI: sign-in without network. getPlatformInfo answers on the
// main looper with a user whose fields are derived from the platform and its app key in
// PlatformConfig, under the keys that platform's real result uses.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    private static UMShareAPI sInstance;

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    public void setShareConfig(UMShareConfig config) {
    }

    /**
     * Opens no platform app and never calls onError or onCancel, unlike the real SDK; the user
     * data is built here.
     */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        String user = platform + "-" + PlatformConfig.getAppKey(platform);
        final Map<String, String> data = new HashMap<>();
        switch (platform) {
            case SINA:
                data.put("accessToken", "token-" + user);
                data.put("id", "id-" + user);
                data.put("avatar_hd", "http://avatar.example/" + user + ".jpg");
                break;
            case QQ:
                data.put("access_token", "token-" + user);
                data.put("openid", "openid-" + user);
                data.put("unionid", "unionid-" + user);
                data.put("iconurl", "http://avatar.example/" + user + ".jpg");
                break;
            default:
                data.put("accessToken", "token-" + user);
                data.put("openid", "openid-" + user);
                data.put("unionid", "unionid-" + user);
                data.put("iconurl", "http://avatar.example/" + user + ".jpg");
                break;
        }
        data.put("name", "name-" + user);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onComplete(platform, 2, data);
            }
        });
    }

    /**
     * Does nothing, unlike the real SDK, which finishes a platform sign-in here; in this stub the
     * posted Runnable answers the listener instead.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
