/*
 * Declares one Retrofit form POST that sends a phone number, device id and SMS code, and emits the
 * raw response body unparsed.
 */
package com.bradetix.and.yuntong.Data.serviceapi;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface TonkApi {

    @FormUrlEncoded
    @POST("user/activity_register")
    Observable<ResponseBody> doRegister(@Field("phone")String phone,
                                        @Field("device_id")String device_id,
                                        @Field("sms_code")String sms_code);
}
