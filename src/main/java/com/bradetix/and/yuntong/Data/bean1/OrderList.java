/*
 * Driver order list response: each entry gives two identifiers, a state, a closed flag, both
 * addresses and start and end times, all as strings.
 */
package com.bradetix.and.yuntong.Data.bean1;

import java.util.List;

/**
 * 订单列表 order/driver-order-list
 */
public class OrderList {

    private String return_code;
    /**
     * Null rather than empty when the key is absent.
     */
    private List<ReturnBodyBean> return_body;

    public String getReturn_code() {
        return return_code;
    }

    public List<ReturnBodyBean> getReturn_body() {
        return return_body;
    }

    public static class ReturnBodyBean {
        /**
         * order_id and order_sn are distinct string identifiers.
         */
        private String order_id;
        private String order_sn;
        private String order_state;
        /**
         * is_closed is a string flag kept apart from order_state, so compare it with equals rather
         * than reading it as a boolean.
         */
        private String is_closed;
        private String begin_address;
        private String end_address;
        /**
         * Times carry no unit or format in this class.
         */
        private String start_time;
        private String end_time;

        public String getOrder_id() {
            return order_id;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getOrder_state() {
            return order_state;
        }

        public String getIs_closed() {
            return is_closed;
        }

        public String getBegin_address() {
            return begin_address;
        }

        public String getEnd_address() {
            return end_address;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }
    }
}
