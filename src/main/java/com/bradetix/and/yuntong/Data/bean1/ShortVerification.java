/*
 * Read-only reply holder with a return code and a return message, exposed through getters and no
 * setters.
 */
package com.bradetix.and.yuntong.Data.bean1;

/**
 * 校验短信验证码 con-fun/valid-sms
 */
public class ShortVerification {

    private String return_code;
    private String return_msg;

    public String getReturn_code() {
        return return_code;
    }

    public String getReturn_msg() {
        return return_msg;
    }
}
