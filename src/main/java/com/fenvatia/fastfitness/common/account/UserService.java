/*
 * Retrofit interface for a form-encoded POST that sends the edited profile fields to the user edit
 * endpoint through the domain header and emits the raw HttpResponse.
 */
package com.fenvatia.fastfitness.common.account;

import android.support.annotation.Nullable;

import com.fenvatia.fastfitness.common.HttpResponse;
import com.fenvatia.fastfitness.common.network.DomainConstants;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface UserService {

    @FormUrlEncoded
    @POST("exerciseapi/android/user/edit.d")
    @Headers(DomainConstants.baseUrlHeader)
    Observable<HttpResponse> editUser(@Field("sex") int sex,
                                           @Field("height") int height,
                                           @Field("birthday") int birthday,
                                           @Nullable @Field("realName") String realName,
                                           @Nullable @Field("avatarUrl") String avatarUrl,
                                           @Nullable @Field("lastWeight") float lastWeight);
}
