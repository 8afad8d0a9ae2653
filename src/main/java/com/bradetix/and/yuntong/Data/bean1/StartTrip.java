/*
 * Reply to the start-trip request; FaceSignActivity compares its return code with SUCCESS and
 * FAIL.
 */
package com.bradetix.and.yuntong.Data.bean1;

/**
 * 开始行程 order-operation/start-trip
 */
public class StartTrip {

    private String return_code;
    private String return_msg;

    public String getReturn_code() {
        return return_code;
    }

    public String getReturn_msg() {
        return return_msg;
    }
}
