/*
 * Current-order response for the driver. return_body holds orderInfo for the trip as a whole,
 * studentInfo with one entry per student, and home_studentInfo with end coordinates only. Only
 * return_msg is mapped at the top level. Times, coordinates, distances and money all arrive as
 * strings and must be parsed before use.
 */
package com.bradetix.and.yuntong.Data.bean1;

import java.util.List;

/**
 * 当前订单 order/driver-check-order
 */
public class OrderDriver {

    private String return_msg;
    private ReturnBodyBean return_body;

    public String getReturn_msg() {
        return return_msg;
    }

    public ReturnBodyBean getReturn_body() {
        return return_body;
    }

    public static class ReturnBodyBean {
        /**
         * Reads null when the key is absent, so check it before reading any trip field.
         */
        private OrderInfoBean orderInfo;
        /**
         * Each student entry carries its own order_id and order_state, separate from those in
         * orderInfo.
         */
        private List<StudentInfoBean> studentInfo;
        /**
         * Each entry maps only end coordinates.
         */
        private List<HomeStudentInfoBean> home_studentInfo;

        public OrderInfoBean getOrderInfo() {
            return orderInfo;
        }

        public List<StudentInfoBean> getStudentInfo() {
            return studentInfo;
        }

        public List<HomeStudentInfoBean> getHome_studentInfo() {
            return home_studentInfo;
        }

        /**
         * Timestamps marked as seconds must be multiplied by 1000 before use with java.util.Date;
         * for example "90" seconds becomes 90000 ms.
         */
        public static class OrderInfoBean {
            private String order_id;
            /**
             * order_state is text, so compare it with equals.
             */
            private String order_state;
            /**
             * order_sn and order_id are two separate string identifiers.
             */
            private String order_sn;
            private String start_time;//秒
            private String first_student_departure_time;//秒
            /**
             * Addresses are display text; the coordinates come separately as strings.
             */
            private String begin_address;
            private String begin_lng;
            private String end_address;
            private String end_lat;
            private String end_lng;
            /**
             * estimated_time has no unit given in this class.
             */
            private String estimated_time;
            private String estimated_end_time;//秒
            /**
             * Estimated distance and money are text; parse them before formatting or comparing.
             */
            private String estimated_km;
            private String estimated_money;

            public String getOrder_id() {
                return order_id;
            }

            public String getOrder_state() {
                return order_state;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public String getStart_time() {
                return start_time;
            }

            public String getFirst_student_departure_time() {
                return first_student_departure_time;
            }

            public String getBegin_address() {
                return begin_address;
            }

            public String getBegin_lng() {
                return begin_lng;
            }

            public String getEnd_address() {
                return end_address;
            }

            public String getEnd_lat() {
                return end_lat;
            }

            public String getEnd_lng() {
                return end_lng;
            }

            public String getEstimated_time() {
                return estimated_time;
            }

            public String getEstimated_end_time() {
                return estimated_end_time;
            }

            public String getEstimated_km() {
                return estimated_km;
            }

            public String getEstimated_money() {
                return estimated_money;
            }
        }

        /**
         * departure_time and arrival_school_time use different forms: the first needs a
         * SimpleDateFormat with the pattern given, the second is a count of seconds that is
         * multiplied by 1000 for milliseconds.
         */
        public static class StudentInfoBean {
            private String order_id;
            private String order_state;
            /**
             * Name, phone and head_img are plain strings for display and may be null.
             */
            private String name;
            private String mobile_phone;
            private String head_img;
            private String begin_address;
            /**
             * Each student has a begin and an end coordinate pair of its own, each parsed
             * separately.
             */
            private String begin_lat;
            private String begin_lng;
            private String end_address;
            private String end_lat;
            private String end_lng;
            private String departure_time;//yyyy-MM-dd HH:mm:ss
            private String arrival_school_time;//秒

            public String getOrder_id() {
                return order_id;
            }

            public String getOrder_state() {
                return order_state;
            }

            public String getName() {
                return name;
            }

            public String getMobile_phone() {
                return mobile_phone;
            }

            public String getHead_img() {
                return head_img;
            }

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

            public String getEnd_lat() {
                return end_lat;
            }

            public String getEnd_lng() {
                return end_lng;
            }

            public String getDeparture_time() {
                return departure_time;
            }

            public String getArrival_school_time() {
                return arrival_school_time;
            }
        }

        /**
         * Holds only end coordinates, as strings.
         */
        public static class HomeStudentInfoBean {
            private String end_lat;
            private String end_lng;

            public String getEnd_lat() {
                return end_lat;
            }

            public String getEnd_lng() {
                return end_lng;
            }
        }
    }
}
