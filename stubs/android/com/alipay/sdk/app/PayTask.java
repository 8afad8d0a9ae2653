// Stand-in for com.alipay.sdk.app.PayTask (Alipay SDK): no Alipay app here, so every payment comes back unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    // 与支付宝 v1 结果同格式: resultStatus={..};memo={..};result={..}，6001 = 未支付
    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={6001};memo={没有支付宝客户端，未支付};result={}";
    }
}
