/*
 * Exposes account helpers to the React Native JavaScript side: tokens computed by ClientConfigJNI
 * from the application context, the current user's phone or name, an RSA-encrypted password, and
 * two screens that open fixed pages in WebActivity. Each method answers through a JS callback
 * rather than a return value. getPwd reads the public key from ConfigPrefs on every call, so the
 * stored key must already be Base64 text of an X.509 encoded RSA key when it is used.
 */
package com.fenvatia.fastfitness.common.react;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.fenvatia.fastfitness.MainApplication;
import com.fenvatia.fastfitness.common.account.UserSession;
import com.fenvatia.fastfitness.logic.prefs.ConfigPrefs;
import com.fenvatia.fastfitness.ui.activity.WebActivity;
import com.fenvatia.library.util.StringUtil;
import com.fenvatia.scale.logic.config.ClientConfigJNI;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.annotation.Nonnull;
import javax.crypto.Cipher;

public class ClientConfigModule extends ReactContextBaseJavaModule {

    public static final String KEY_ALGORITHM = "RSA";

    public static final String ECB_PKCS1_PADDING = "RSA/ECB/PKCS1Padding";


    public ClientConfigModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Nonnull
    @Override
    public String getName() {
        // JavaScript looks this module up under this exact string, so renaming it breaks every JS
        // call into the module.
        return "ClientConfigModule";
    }

    @ReactMethod
    public void getToken(String uId, Callback successCallback) {
        String token = ClientConfigJNI.getSecretToken(MainApplication.appContext, uId);
        successCallback.invoke(token);

    }

    @ReactMethod
    public void getSendCodeToken(String token, String username, Callback successCallback) {
        String sendCodeToken = ClientConfigJNI.getMd5Token(MainApplication.appContext, token, username);
        successCallback.invoke(sendCodeToken);
    }

    @ReactMethod
    public void getPhone(Callback successCallback) {
        // With no logged-in user the callback still fires, with an empty string, so JS gets an
        // answer in both branches.
        if (UserSession.getInstance().getUserInfo() != null) {
            String phoneNo = UserSession.getInstance().getUserInfo().getPhoneNo();
            // A null or empty phone number falls back to the user name, so accounts without a
            // phone still yield an identifier.
            successCallback.invoke(StringUtil.isEmpty(phoneNo) ? UserSession.getInstance().getUserInfo().getUserName() : phoneNo);
        } else {
            successCallback.invoke("");
        }
    }

    @ReactMethod
    public void getPwd(String pwd, Callback successCallback) {
        try {
            // A null or malformed stored key, or any crypto failure, ends in the catch below,
            // which sends an empty string instead of letting the exception cross the bridge.
            byte[] pwdByte = encryptByPublicKey(pwd, ConfigPrefs.getPuKey());
            // Flag 0 is Base64.DEFAULT, which breaks lines every 76 characters and ends with a
            // newline; trim removes only the outer whitespace.
            String pwdStr = android.util.Base64.encodeToString(pwdByte, 0);
            successCallback.invoke(pwdStr.trim());
        } catch (Exception e) {
            successCallback.invoke("");
        }
    }

    @ReactMethod
    public void toUserAgreement() {
        Context context = MainApplication.appContext;
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("webUrl", "https://www.vendor.example/agreement/");
        // The application context is not an Activity, and Android requires FLAG_ACTIVITY_NEW_TASK
        // to start an activity from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @ReactMethod
    public void toTermsService() {
        Context context = MainApplication.appContext;
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("webUrl", "https://www.vendor.example/privacy.html");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * PKCS#1 v1.5 padding limits the input to the key length in bytes minus 11, for example 245
     * bytes with a 2048-bit key. Longer input makes doFinal throw, and getPwd turns that into an
     * empty string. This padding is randomized, so the same password encrypts to different bytes
     * on each call.
     */
    private byte[] encryptByPublicKey(String data, String key)
            throws Exception {
        // 对公钥进行Base64解码
        byte[] keyBytes = decryptBASE64(key);
        // 取得公钥
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
        PublicKey publicKey = keyFactory.generatePublic(x509KeySpec);
        // 加密数据
        Cipher cipher = Cipher.getInstance(ECB_PKCS1_PADDING);

        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // getBytes without a charset uses the platform default, which on Android is UTF-8.
        return cipher.doFinal(data.getBytes());
    }

    private byte[] decryptBASE64(String key) throws Exception {
        // Invalid Base64 makes decode throw IllegalArgumentException, which propagates up to the
        // catch in getPwd.
        return android.util.Base64.decode(key.getBytes("UTF-8"), 0);
    }
}
