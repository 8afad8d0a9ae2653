/*
 * Builds and caches two Retrofit services for the same UserApi interface. Each is bound to a
 * different host, and both share one OkHttpClient. Each getter builds its service on the first
 * call and returns the cached instance afterwards. Subclasses reach the services through these
 * getters.
 */
package com.bradetix.and.yuntong.Data.net;

import com.bradetix.and.yuntong.Data.serviceapi.UserApi;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class RetrofitUtils {
    //线上正式线路
    public static final String ROOTYT = "https://api.transit.example/v1";
    public static final String ROOTGX ="https://203.0.113.10/v1";
    protected static UserApi userApiYt = null;
    protected static UserApi payApiGX = null;
    /**
     * Created once when the class loads and shared by both services. Whatever configuration it
     * carries applies to both hosts.
     */
    protected static OkHttpClient okHttpClient = OkhttpUtils.getOkHttpClient();

    /**
     * @return 基于ROOTYT的接口实例
     */
    protected static UserApi getUserApiYt() {
        // Built on the first call only. The host can be replaced through the yuntong.root system
        // property. A trailing slash is appended because Retrofit rejects a base URL that does not
        // end in one.
        if (userApiYt == null) {
            //构建Retrofit对象
            Retrofit mRetrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("yuntong.root", ROOTYT) + "/")
                    //设置数据解析器
                    .addConverterFactory(GsonConverterFactory.create())
                    //设置网络请求适配器，使其支持RxJava与RxAndroid
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(okHttpClient)
                    .build();

            //实例化service
            userApiYt = mRetrofit.create(UserApi.class);
        }
        //返回实例对象
        return userApiYt;

    }

    /**
     * @return 基于ROOTGX的接口实例
     */
    protected static UserApi getPayApiGX() {
        if (payApiGX == null) {
            // Unlike getUserApiYt, the host here is fixed and no system property can override it.
            Retrofit mRetrofit = new Retrofit.Builder()
                    .baseUrl(ROOTGX + "/")
                    //设置数据解析器
                    .addConverterFactory(GsonConverterFactory.create())
                    //设置网络请求适配器，使其支持RxJava与RxAndroid
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(okHttpClient)
                    .build();

            //实例化service
            payApiGX = mRetrofit.create(UserApi.class);
        }
        //返回实例对象
        return payApiGX;

    }

}
