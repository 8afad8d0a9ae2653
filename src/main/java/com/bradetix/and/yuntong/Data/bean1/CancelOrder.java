/*
 * Response for cancelling an order: return_code gives the outcome and return_msg the text.
 */
package com.bradetix.and.yuntong.Data.bean1;

/**
 * 取消订单 order-operation/cancel-order
 */
public class CancelOrder {

    private String return_code;
    private String return_msg;

    public String getReturn_code() {
        return return_code;
    }

    public String getReturn_msg() {
        return return_msg;
    }
}
