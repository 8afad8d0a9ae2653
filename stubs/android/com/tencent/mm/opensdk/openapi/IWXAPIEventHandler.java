// Stand-in for com.tencent.mm.opensdk.openapi.IWXAPIEventHandler (WeChat open SDK): receives what WeChat hands back.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onReq(BaseReq baseReq);

    void onResp(BaseResp baseResp);
}
