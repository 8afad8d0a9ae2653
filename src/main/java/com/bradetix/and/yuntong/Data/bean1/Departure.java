/*
 * Response for confirming departure; only return_code is mapped.
 */
package com.bradetix.and.yuntong.Data.bean1;

/**
 * 确认出发 order-operation/departure
 */
public class Departure {

    private String return_code;

    public String getReturn_code() {
        return return_code;
    }

}
