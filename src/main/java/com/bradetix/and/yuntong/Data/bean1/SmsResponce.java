/*
 * Carries a return code and message from a server reply; neither field has a setter, so instances
 * are only read.
 */
package com.bradetix.and.yuntong.Data.bean1;

/**
 * 提现 pay/balance-present-by-ali, pay/balance-present-by-wx
 */
public class SmsResponce {

    private String return_code;
    private String return_msg;

    public String getReturn_code() {
        return return_code;
    }

    public String getReturn_msg() {
        return return_msg;
    }
}
