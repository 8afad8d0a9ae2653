/*
 * Read-only reply to the recharge request: a return code, a return message, and a nested body of
 * six strings reached through getReturn_body.
 */
package com.bradetix.and.yuntong.Data.bean1;

/**
 * 微信充值 pay/balance-recharge-by-wx
 */
public class WeChatBean {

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

    /**
     * Nested body holding appid, partnerid, prepayid, noncestr, timestamp and sign, each kept as a
     * string (the timestamp included), with getters only.
     */
    public static class ReturnBodyBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
