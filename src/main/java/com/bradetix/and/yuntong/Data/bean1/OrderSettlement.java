/*
 * Trip settlement response: return_body splits the fare into congestion, waiting and distance
 * parts plus a total, along with the distance and the congestion and waiting durations.
 */
package com.bradetix.and.yuntong.Data.bean1;

/**
 * 提交行程结算 order-operation/order-settlement
 */
public class OrderSettlement {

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
        private String congestionMoney;
        private String waitMoney;
        private String kmMoney;
        /**
         * All amounts are strings, so combining or comparing them requires parsing first.
         */
        private String totalMoney;
        /**
         * The distance is text as well; its unit is not given in this class.
         */
        private String km;
        /**
         * congestionTime and waitTime carry no unit in this class.
         */
        private String congestionTime;
        private String waitTime;

        public String getCongestionMoney() {
            return congestionMoney;
        }

        public String getWaitMoney() {
            return waitMoney;
        }

        public String getKmMoney() {
            return kmMoney;
        }

        public String getTotalMoney() {
            return totalMoney;
        }

        public String getKm() {
            return km;
        }

        public String getCongestionTime() {
            return congestionTime;
        }

        public String getWaitTime() {
            return waitTime;
        }
    }
}
