/*
 * Password reset response giving return_code and return_msg.
 */
package com.bradetix.and.yuntong.Data.bean1;

/**
 * 重置密码 con-fun/reset-pwd
 */
public class Resetpwd {

    private String return_code;
    private String return_msg;

    public String getReturn_code() {
        return return_code;
    }

    public String getReturn_msg() {
        return return_msg;
    }
}
