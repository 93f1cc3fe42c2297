package com.fenvatia.fastfitness.common;

import android.content.Context;

import com.fenvatia.fastfitness.common.network.DomainHeaderInterceptor;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Builds the one OkHttpClient that every service uses. It routes each request to the host of its
 * Domain-Name header, then hands it to the given interceptor.
 */
public class ConfigManager {
    private static OkHttpClient okHttpClient;

    public static void init(Context context, Interceptor interceptor) {
        okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new DomainHeaderInterceptor(context))
                .addInterceptor(interceptor)
                .build();
    }

    public static OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }
}
