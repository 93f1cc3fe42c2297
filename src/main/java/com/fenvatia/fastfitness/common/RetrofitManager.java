/*
 * Process-wide ServiceFactory that lazily builds one Retrofit, with AppConfig's base URL,
 * ConfigManager's OkHttp client, FastJson conversion and RxJava2 adapters, and caches the API
 * implementations it creates by interface name. Proxy services go to a ProxyFactory instead and
 * are not cached.
 */
package com.fenvatia.fastfitness.common;

import android.content.Context;
import android.util.LruCache;

import com.fenvatia.library.ServiceFactory;
import com.fenvatia.library.db.ProxyFactory;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RetrofitManager implements ServiceFactory {
    public static final String BASE_URL = AppConfig.getBaseUrl();

    private static volatile RetrofitManager instance;

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the second check inside the lock stops two threads each creating one.
     */
    public static RetrofitManager getInstance() {
        if (instance == null) {
            synchronized (RetrofitManager.class) {
                if (instance == null) {
                    instance = new RetrofitManager();
                }
            }
        }
        return instance;
    }


    Retrofit retrofit;
    ProxyFactory httpHelper = new ProxyFactory.Builder().build();
    /**
     * Holds at most 10 services; an eleventh distinct interface evicts the least recently used
     * one, which is rebuilt on its next request.
     */
    LruCache serviceCache = new LruCache<String, Object>(10);

    /**
     * 初始化Retrofit
     */
    protected void initRetrofit() {
        OkHttpClient client = ConfigManager.getOkHttpClient();
        //创建Retrofit对象
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(BASE_URL)
                .client(client);

        builder.addConverterFactory(FastJsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        retrofit = builder.build();
    }


    @Override
    public <T> T createService(Class<T> clasz) {
        if (retrofit == null) {
            initRetrofit();
        }
        Object o = serviceCache.get(clasz.getCanonicalName());
        if (o == null) {
            o = retrofit.create(clasz);
            serviceCache.put(clasz.getCanonicalName(), o);
        }
        return (T) o;
    }

    @Override
    public <T> T createProxyService(Context context, Class<T> clasz) {
        return httpHelper.create(context, clasz);
    }

    /**
     * 清除所有service
     */
    @Override
    public void clearServices() {
        // Only the cached services are dropped; the Retrofit object is kept.
        serviceCache.evictAll();
    }

}
