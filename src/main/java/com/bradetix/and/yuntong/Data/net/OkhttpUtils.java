/*
 * Builds an OkHttp client carrying a LoggingInterceptor; every call to getOkHttpClient builds a
 * new instance.
 */
package com.bradetix.and.yuntong.Data.net;

import okhttp3.OkHttpClient;

/**
 * 共用的 OkHttpClient (带令牌的 LoggingInterceptor)
 */
public class OkhttpUtils {

    public static OkHttpClient getOkHttpClient() {
        return new OkHttpClient.Builder()
                .addInterceptor(new LoggingInterceptor())
                .build();
    }
}
