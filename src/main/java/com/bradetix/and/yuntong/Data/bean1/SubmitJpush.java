/*
 * Reply holder that exposes only a return message and has no return code.
 */
package com.bradetix.and.yuntong.Data.bean1;

/**
 * 提交推送注册 ID user-fun/submit-register-id
 */
public class SubmitJpush {

    private String return_msg;

    public String getReturn_msg() {
        return return_msg;
    }
}
