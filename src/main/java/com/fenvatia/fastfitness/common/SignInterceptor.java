package com.fenvatia.fastfitness.common;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Last interceptor before the network. The requests carry no signature; each exchange is handed to
 * the tracker.
 */
public class SignInterceptor implements Interceptor {
    private final DebugTracker tracker;

    public SignInterceptor(DebugTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        tracker.track(request, response);
        return response;
    }
}
