/*
 * Response for setting the initial address, giving return_code and return_msg.
 */
package com.bradetix.and.yuntong.Data.bean1;

/**
 * 设置初始地址 user-fun/set-init-address
 */
public class SetInitAddress {

    private String return_code;
    private String return_msg;

    public String getReturn_code() {
        return return_code;
    }

    public String getReturn_msg() {
        return return_msg;
    }
}
