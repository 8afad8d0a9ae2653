/*
 * Response for confirming a settlement; only return_code is mapped.
 */
package com.bradetix.and.yuntong.Data.bean1;

/**
 * 确认结算 order-operation/confirm-settlement
 */
public class ConfirmSettlement {

    private String return_code;

    public String getReturn_code() {
        return return_code;
    }

}
