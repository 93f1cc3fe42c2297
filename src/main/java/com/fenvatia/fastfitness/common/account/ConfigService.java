/*
 * Retrofit interface with one GET call that returns the public-key config wrapped in HttpResponse,
 * emitted as an RxJava Observable.
 */
package com.fenvatia.fastfitness.common.account;

import com.fenvatia.fastfitness.common.HttpResponse;
import com.fenvatia.fastfitness.common.network.DomainConstants;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;

public interface ConfigService {

    /**
     * The base-URL header lets DomainHeaderInterceptor swap the request host before the call is
     * sent.
     */
    @GET("exerciseapi/android/user/prelogin.json")
    @Headers(DomainConstants.baseUrlHeader)
    Observable<HttpResponse<ConfigKeyModel>> getKeyConfig();

}
