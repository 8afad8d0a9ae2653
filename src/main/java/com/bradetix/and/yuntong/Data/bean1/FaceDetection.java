/*
 * Face-detection response giving return_code for the outcome and return_msg for the text.
 */
package com.bradetix.and.yuntong.Data.bean1;

/**
 * 人脸检测 con-fun/face-detection
 */
public class FaceDetection {

    private String return_code;
    private String return_msg;

    public String getReturn_code() {
        return return_code;
    }

    public String getReturn_msg() {
        return return_msg;
    }
}
