/*
 * Face sign-in response giving return_code and return_msg.
 */
package com.bradetix.and.yuntong.Data.bean1;

/**
 * 人脸签到 user-fun/face-sign
 */
public class FaceSign {

    private String return_code;
    private String return_msg;

    public String getReturn_code() {
        return return_code;
    }

    public String getReturn_msg() {
        return return_msg;
    }
}
