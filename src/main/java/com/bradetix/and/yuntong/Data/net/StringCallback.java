package com.bradetix.and.yuntong.Data.net;

public abstract class StringCallback {
    /**
     * 返回的数据
     * @param response
     */
    public abstract void onResponse(String response);

    /**
     * 数据返回错误
     * @param error
     */
    public abstract void onError(String error);
}
