/*
 * Response for an Alipay top-up: return_code and return_msg give the outcome, and return_body
 * carries the order string meant for Alipay. It has no setters or constructor, so its fields are
 * filled reflectively.
 */
package com.bradetix.and.yuntong.Data.bean1;

/**
 * 支付宝充值 pay/balance-recharge-by-ali
 */
public class AlipayBean {

    private String return_code;
    private String return_msg;
    private ReturnBodyBean return_body;

    public String getReturn_code() {
        return return_code;
    }

    public String getReturn_msg() {
        return return_msg;
    }

    public ReturnBodyBean getReturn_body() {
        return return_body;
    }

    public static class ReturnBodyBean {
        private String aliResp;//交给支付宝的订单串

        public String getAliResp() {
            return aliResp;
        }
    }
}
