/*
 * OkHttp interceptor that sends a request to the host named in its Domain-Name header. It copies
 * every other header and drops that one. It then replaces the RetrofitManager base URL inside the
 * request URL with the header value. Requests without the header pass through unchanged.
 */
package com.fenvatia.fastfitness.common.network;

import android.content.Context;

import com.fenvatia.fastfitness.common.RetrofitManager;
import com.fenvatia.library.util.StringUtil;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class DomainHeaderInterceptor implements Interceptor {
    public final static String DOMAIN_NAME_HEADER = "Domain-Name";
    private Context context;

    public DomainHeaderInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Headers headers = request.headers();
        int headerSize = headers.size();

        String host = null;
        Headers.Builder headerBuilder = new Headers.Builder();

        // Removing the header keeps it off the wire. If it appears twice, the last value wins.
        for (int i = 0; i < headerSize; ++i) {
            String headerName = headers.name(i);
            if (DOMAIN_NAME_HEADER.equals(headerName)) {
                host = headers.value(i);
            } else {
                headerBuilder.add(headerName, headers.value(i));
            }
        }

        // if no domain header is present, proceed with the original request
        if (StringUtil.isEmpty(host)) {
            return chain.proceed(request);
        }

        Request.Builder builder = request.newBuilder();
        String url = request.url().toString();
        // This is a plain text replace. With base URL B and header value H, B/x/y.json becomes
        // H/x/y.json. A URL that does not contain B keeps its host but still loses the header.
        url = url.replace(RetrofitManager.BASE_URL, host);
        builder.headers(headerBuilder.build());
        builder.url(url);
        Request requestUpdate = builder.build();
        return chain.proceed(requestUpdate);
    }
}
