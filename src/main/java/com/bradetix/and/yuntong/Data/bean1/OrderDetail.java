/*
 * Order detail response: return_body splits into orderData for the trip itself and studentData,
 * one start coordinate pair per student.
 */
package com.bradetix.and.yuntong.Data.bean1;

import java.util.List;

/**
 * 订单详情 order/order-detail
 */
public class OrderDetail {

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
         * Reads null when the key is absent, so check it before reading trip fields.
         */
        private OrderDataBean orderData;
        /**
         * Null rather than empty when absent; its order follows the response.
         */
        private List<StudentDataBean> studentData;

        public OrderDataBean getOrderData() {
            return orderData;
        }

        public List<StudentDataBean> getStudentData() {
            return studentData;
        }

        public static class OrderDataBean {
            private String begin_address;
            /**
             * Coordinates are strings; parse them with Double.parseDouble before building map
             * points, so "31.2" becomes 31.2.
             */
            private String begin_lat;
            private String begin_lng;
            private String end_address;
            /**
             * The final fare as text; parse it before any arithmetic.
             */
            private String real_total_money;
            /**
             * start_time and end_time carry no unit or format in this class.
             */
            private String start_time;
            private String end_time;

            public String getBegin_address() {
                return begin_address;
            }

            public String getBegin_lat() {
                return begin_lat;
            }

            public String getBegin_lng() {
                return begin_lng;
            }

            public String getEnd_address() {
                return end_address;
            }

            public String getReal_total_money() {
                return real_total_money;
            }

            public String getStart_time() {
                return start_time;
            }

            public String getEnd_time() {
                return end_time;
            }
        }

        /**
         * Each student entry maps only start coordinates, with no name or address.
         */
        public static class StudentDataBean {
            private String begin_lat;
            private String begin_lng;

            public String getBegin_lat() {
                return begin_lat;
            }

            public String getBegin_lng() {
                return begin_lng;
            }
        }
    }
}
