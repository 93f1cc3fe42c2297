// Replaces the native library behind ClientConfigJNI, which is not in this project: the tokens
// are MD5 hex digests of the inputs together with the app's package name.
package com.fenvatia.scale.logic.config;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ClientConfigJNI {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static String getSecretToken(Context context, String uid) {
        return md5Hex(context.getPackageName() + uid);
    }

    public static String getMd5Token(Context context, String token, String username) {
        return md5Hex(context.getPackageName() + token + username);
    }

    private static String md5Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
