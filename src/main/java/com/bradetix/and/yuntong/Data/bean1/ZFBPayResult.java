package com.bradetix.and.yuntong.Data.bean1;

/**
 * EventBus 事件: 微信登录拿到的 openid (WXEntryActivity -> TixianActivity)
 */
public class ZFBPayResult {

    private String errCode;

    public ZFBPayResult(String errCode) {
        this.errCode = errCode;
    }

    public String getErrCode() {
        return errCode;
    }
}
