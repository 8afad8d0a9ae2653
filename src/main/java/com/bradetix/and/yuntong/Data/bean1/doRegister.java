/*
 * Reply to the driver registration request, holding only a return code and a return message.
 */
package com.bradetix.and.yuntong.Data.bean1;

/**
 * 司机注册 register/driver-register
 */
public class doRegister {

    private String return_code;
    private String return_msg;

    public String getReturn_code() {
        return return_code;
    }

    public String getReturn_msg() {
        return return_msg;
    }
}
