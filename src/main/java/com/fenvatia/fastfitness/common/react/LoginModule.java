/*
 * Bridges third-party sign-in and the post-login save for the React Native side. thirdLogin maps a
 * numeric type to a social platform and checks that the needed app is installed. It then asks
 * UMShareAPI for the user's profile, and ThirdpartyAuthListener turns the reply into a
 * ThirdpartyAuthInfo that is handed back to JS. After JS completes its login it calls loginSuccess
 * with JSON. That JSON is parsed into a UserInfo and inserted through UserInfoDao, and only after
 * the insert emits is the user stored in UserSession and ConfigPrefs and announced on the
 * EventBus.
 */
package com.fenvatia.fastfitness.common.react;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.umeng.qq.tencent.Tencent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.fenvatia.fastfitness.MainApplication;
import com.fenvatia.fastfitness.R;
import com.fenvatia.fastfitness.common.AppInstallChecker;
import com.fenvatia.fastfitness.common.ResourceUtils;
import com.fenvatia.fastfitness.common.account.UserProfileEditor;
import com.fenvatia.fastfitness.common.account.UserSession;
import com.fenvatia.fastfitness.common.event.FastEvents;
import com.fenvatia.fastfitness.db.UserInfoDao;
import com.fenvatia.fastfitness.db.table.UserInfo;
import com.fenvatia.fastfitness.logic.prefs.ConfigPrefs;
import com.fenvatia.fastfitness.ui.UiManager;

import io.reactivex.observers.DisposableObserver;

import org.greenrobot.eventbus.EventBus;

import java.util.regex.Pattern;

import javax.annotation.Nonnull;

public class LoginModule extends ReactContextBaseJavaModule {

    private Tencent mTencent = null;

    private ThirdpartyAuthListener mLoginAuthManager = new ThirdpartyAuthListener(new ThirdpartyAuthListener.ThirdpartyAuthCallback() {
        @Override
        public void onThirdpartyAuth(ThirdpartyAuthListener.ThirdpartyAuthInfo info) {

        }
    });

    public LoginModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Nonnull
    @Override
    public String getName() {
        return "LoginModule";
    }

    @ReactMethod
    public void thirdLogin(int type, Callback successCallback) {
        // Any type other than 1, 2 or 3 keeps this default and requests WEIXIN without the auth
        // config or the install check.
        SHARE_MEDIA share_media = SHARE_MEDIA.WEIXIN;
        Context context = MainApplication.appContext;

        UMShareAPI umShareAPI = UMShareAPI.get(MainApplication.appContext);

        if (type == 1) {

            share_media = SHARE_MEDIA.WEIXIN;
            UMShareConfig config = new UMShareConfig();
            // Only type 1 installs this config, which requires authorization before user info is
            // fetched.
            config.isNeedAuthOnGetUserInfo(true);
            umShareAPI.setShareConfig(config);

            // When the app is missing, a toast is shown and the method returns without invoking
            // successCallback, so JS receives no answer.
            if (!AppInstallChecker.isWeChatInstalled(context)) {
                Toast toast = Toast.makeText
                        (MainApplication.appContext, ResourceUtils.getString(R.string.hotgroup_card_share_no_app), Toast.LENGTH_SHORT);

                        //将Toast在窗体显示
                toast.show();
                VdsAgent.showToast(toast);
                return;
            }
        } else if (type == 2) {
            share_media = SHARE_MEDIA.QQ;

            if (!AppInstallChecker.isQqInstalled(context)) {
                Toast toast = Toast.makeText
                        (MainApplication.appContext, ResourceUtils.getString(R.string.hotgroup_card_share_no_app), Toast.LENGTH_SHORT);

                        //将Toast在窗体显示
                toast.show();
                VdsAgent.showToast(toast);
                return;
            }
        } else if (type == 3) {
            // SINA has no install check and no share config here.
            share_media = SHARE_MEDIA.SINA;
        }
        Log.d("action11","aaaa ");
        // The profile request is bound to whatever activity UiManager reports as topmost at the
        // moment of the call.
        umShareAPI.getPlatformInfo(UiManager.getInstance().getTopActivity(), share_media, new ThirdpartyAuthListener(new ThirdpartyAuthListener.ThirdpartyAuthCallback() {
            @Override
            public void onThirdpartyAuth(ThirdpartyAuthListener.ThirdpartyAuthInfo info) {
                Log.d("action11","bbb ");
                // On error or cancel the listener passes null, and in that case successCallback is
                // never invoked.
                if (info != null) {
                    if (info.getIconUrl() != null) {
                        info.setIconUrl(info.getIconUrl().replace("http://", "https://"));
                    }

                    // JS receives the arguments in this order. type is 4, 5 or 6 as set in
                    // ThirdpartyAuthListener, and unionId is null for SINA because that branch
                    // never sets it.
                    successCallback.invoke(info.getType(), info.getAccessToken(), info.getUnionId(), info.getOpenId(), info.getIconUrl(), info.getNickname());

                }
                Log.d("action11","ccc ");
            }
        }));
    }

    @ReactMethod
    public void loginSuccess(String type) {
        // The toast appears before any parsing, so it shows even if the parsing or the insert
        // below fails.
        Toast toast = Toast.makeText
                (MainApplication.appContext, "登录成功", Toast.LENGTH_SHORT);
        toast.show();
        VdsAgent.showToast(toast);
        Context context = MainApplication.appContext;
        // The argument is a JSON object whose "userinfo" field holds the user; getString returns
        // that field as text, which is parsed a second time into UserInfo.
        UserInfo userInfo = JSON.parseObject(JSON.parseObject(type).getString("userinfo"), UserInfo.class);
        Log.d("action11","userInfo " + userInfo);
        // UserSession and the saved uid change only after this database insert emits a value, not
        // when loginSuccess returns.
        new UserProfileEditor().getService(context, com.fenvatia.fastfitness.db.UserInfoDao.class).insert(userInfo).subscribe(new DisposableObserver() {
            @Override
            public void onNext(Object obj) {
                // The emitted value is cast to Boolean, but handleInsertResult applies the login
                // whether it is true or false.
                Boolean result = (Boolean) obj;
                handleInsertResult(result);
            }

            @Override
            public void onError(Throwable e) {
                // An insert failure is only logged, so the previous session and uid stay as they
                // were.
                Log.d("action1", "onError " + e);
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
            }

            public void handleInsertResult(Boolean result) {
                UserSession.getInstance().setUserInfo(userInfo);
                ConfigPrefs.setUid(userInfo.getUserId());
                // Posted after the session and uid are set, so subscribers that read UserSession
                // see the new user.
                EventBus.getDefault().post(new FastEvents.ExerciseFinishedEvent());
            }
        });
        Log.d("action1", "type22 " +  type.toString());
    }

    /**
     * Returns 0 for null, empty or any string containing a non-digit; for example "42" gives 42
     * and "4a" gives 0.
     */
    private long getLong(String data) {
        if (isDigit(data, 0)) {
            return Integer.valueOf(data);
        }
        return 0;
    }

    /**
     * A count of 0 or less accepts one or more digits, and a positive count demands exactly that
     * many. For example "123" matches with count 0 or 3 but not 2. matches() tests the whole
     * string, so "12a" fails.
     */
    private boolean isDigit(String strNum,int count) {
        if (strNum == null) {
            return false;
        }
        String strRex = "[0-9]{" + count + "}";
        if (count <= 0) {
            strRex = "[0-9]+";
        }
        return Pattern.compile(strRex).matcher(strNum).matches();
    }
}
