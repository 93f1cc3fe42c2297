package com.fenvatia.fastfitness.ui.base;

import android.content.Context;

import com.fenvatia.fastfitness.common.RetrofitManager;

/**
 * Hands out the HTTP services (Retrofit) and the database services (proxies whose methods return
 * Observables).
 */
public abstract class BaseModel {

    public <T> T getService(Class<T> service) {
        return RetrofitManager.getInstance().createService(service);
    }

    public <T> T getService(Context context, Class<T> service) {
        return RetrofitManager.getInstance().createProxyService(context, service);
    }
}
