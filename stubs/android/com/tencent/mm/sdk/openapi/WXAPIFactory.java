// Stand-in for com.tencent.mm.sdk.openapi.WXAPIFactory (old WeChat SDK): no WeChat app here, so nothing is paid.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            // 没有微信客户端：请求发不出去，什么也不发生
            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }
        };
    }
}
