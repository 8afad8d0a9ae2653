/*
 * Owner information response giving the current balance and the average score in return_body.
 */
package com.bradetix.and.yuntong.Data.bean1;

/**
 * 车主信息 user-fun/query-information
 */
public class QueryInformation {

    private String return_code;
    private ReturnBodyBean return_body;

    public String getReturn_code() {
        return return_code;
    }

    public ReturnBodyBean getReturn_body() {
        return return_body;
    }

    public static class ReturnBodyBean {
        /**
         * Both values are strings, so parse them before numeric use or formatting.
         */
        private String balance;
        private String avg_score;

        public String getBalance() {
            return balance;
        }

        public String getAvg_score() {
            return avg_score;
        }
    }
}
