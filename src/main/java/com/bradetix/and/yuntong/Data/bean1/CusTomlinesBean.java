/*
 * Response carrying the service hotline in return_body.service_hotline, next to return_code and
 * return_msg.
 */
package com.bradetix.and.yuntong.Data.bean1;

/**
 * 客服电话 con-fun/user-guide (type SERVICE_HOTLINE)
 */
public class CusTomlinesBean {

    private String return_code;
    private String return_msg;
    private ReturnBodyBean return_body;

    public String getReturn_code() {
        return return_code;
    }

    public String getReturn_msg() {
        return return_msg;
    }

    public ReturnBodyBean getReturn_body() {
        return return_body;
    }

    public static class ReturnBodyBean {
        /**
         * Kept as a string, so leading zeros and separators in the number survive.
         */
        private String service_hotline;

        public String getService_hotline() {
            return service_hotline;
        }
    }
}
