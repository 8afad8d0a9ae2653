/*
 * Response for the pickup-arrival call; only return_code is mapped.
 */
package com.bradetix.and.yuntong.Data.bean1;

/**
 * 接客已到达 order-operation/arrived-parking
 */
public class ArrivedParking {

    private String return_code;

    public String getReturn_code() {
        return return_code;
    }

}
