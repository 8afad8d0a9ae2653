/*
 * Read-only reply with a return code, a message, and a body whose single field holds the
 * withdrawal rules.
 */
package com.bradetix.and.yuntong.Data.bean1;

/**
 * 提现规则 con-fun/user-guide (type DRIVER_WITHDRAW)
 */
public class tixianguidingBean {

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
     * Body with one string field, marked as HTML, so whatever shows it has to render markup rather
     * than plain text.
     */
    public static class ReturnBodyBean {
        private String driver_withdraw;//HTML

        public String getDriver_withdraw() {
            return driver_withdraw;
        }
    }
}
