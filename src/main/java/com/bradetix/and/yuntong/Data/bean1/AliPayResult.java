/*
 * Immutable event that carries only whether an Alipay payment succeeded, fixed at construction.
 */
package com.bradetix.and.yuntong.Data.bean1;

/**
 * EventBus 事件: 支付宝支付结果 (APay_v2 -> ChongzhiActivity)
 */
public class AliPayResult {

    private boolean success;

    public AliPayResult(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
