// Stand-in for com.alipay.sdk.app.AuthTask (Alipay SDK): no Alipay app here, so sign-in comes back not authorised.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {

    public AuthTask(Activity activity) {
    }

    // 结果键: resultStatus / result / memo；6001 = 未授权，result 为空
    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "没有支付宝客户端，未授权");
        return result;
    }
}
