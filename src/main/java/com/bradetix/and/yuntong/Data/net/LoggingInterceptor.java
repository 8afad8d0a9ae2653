/*
 * Adds the saved access token as a query parameter to each outgoing request and logs the original
 * URL and the status code. The first 401 response calls the app exit. tokenState remembers this,
 * so later 401s pass through until a request again carries a token.
 */
package com.bradetix.and.yuntong.Data.net;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.jude.utils.JUtils;
import com.bradetix.and.yuntong.App;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class LoggingInterceptor implements Interceptor {
    private String TAG = LoggingInterceptor.class.getSimpleName();
    /**
     * Shared by all requests through this interceptor instance. "1" allows the exit on 401 and "2"
     * blocks it.
     */
    String tokenState = "1";
    @Override
    public okhttp3.Response intercept(@Nullable Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();

        //有access_token时拼接到请求地址上
        String access_token = JUtils.getSharedPreference().getString("access_token","");
        if (!TextUtils.isEmpty(access_token)){
            tokenState = "1";
            // The separator depends on whether a query already exists. For example, /orders
            // becomes /orders?access-token=T, while /orders?page=1 becomes
            // /orders?page=1&access-token=T.
            builder.url(request.url().toString() + (request.url().query() == null ? "?" : "&") + "access-token=" + access_token);
        }else {
            builder.url(request.url().toString());
        }
        Response response = chain.proceed(builder.build());
        Log.e("111",request.url().toString());
        Log.e("111","111"+response.code());

        // The response is returned unchanged even when it triggers the exit, so callers still
        // receive the 401.
        if (response.code() == 401&&tokenState.equals("1")){
            //令牌失效，退出登录（只执行一次）
            Log.e("111","走了吗");
            App.getInstance().exitApp();
            tokenState = "2";
        }
        return response;

    }
}
