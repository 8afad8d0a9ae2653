/*
 * Response shape shared by two calls, exposing only return_code and return_msg.
 */
package com.bradetix.and.yuntong.Data.bean1;

/**
 * 短信发送 con-fun/send-sms, 上线下线 user-fun/driver-job
 */
public class ShortBean {

    private String return_code;
    private String return_msg;

    public String getReturn_code() {
        return return_code;
    }

    public String getReturn_msg() {
        return return_msg;
    }
}
