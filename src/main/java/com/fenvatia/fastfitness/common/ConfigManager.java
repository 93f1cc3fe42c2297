package com.fenvatia.fastfitness.common;

import android.content.Context;

import com.fenvatia.fastfitness.common.network.DomainHeaderInterceptor;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Builds the one OkHttpClient that every service uses. It routes each request to the host of its
 * Domain-Name header (or to the replacement server of AppConfig.SERVER_PROPERTY), then hands it to
 * the given interceptor.
 */
public class ConfigManager {
    private static OkHttpClient okHttpClient;

    public static void init(Context context, Interceptor interceptor) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(new DomainHeaderInterceptor(context));
        final HttpUrl server = AppConfig.getServerUrl() != null ? HttpUrl.parse(AppConfig.getServerUrl()) : null;
        if (server != null) {
            // Every host a Domain-Name header chose is replaced by the replacement server.
            builder.addInterceptor(chain -> chain.proceed(chain.request().newBuilder().url(chain.request().url().newBuilder()
                    .scheme(server.scheme()).host(server.host()).port(server.port()).build()).build()));
        }
        okHttpClient = builder.addInterceptor(interceptor).build();
    }

    public static OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }
}
