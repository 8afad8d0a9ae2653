/*
 * Login response: return_body carries the access token and the driver's profile fields.
 */
package com.bradetix.and.yuntong.Data.bean1;

/**
 * 登录 login/login-client
 */
public class LoginBean {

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
         * The session token as received; App.exitApp later stores an empty string under the
         * access_token preference key.
         */
        private String access_token;
        /**
         * user_id, sex and driver_id are ints, so they read 0 when absent, while the string fields
         * read null.
         */
        private int user_id;
        private int sex;
        /**
         * avg_score and balance are strings, so parse them before arithmetic, for example "4.5"
         * through Double.parseDouble.
         */
        private String avg_score;
        private int driver_id;
        private String name;
        private String mobile_phone;
        private String head_img;
        private String balance;
        /**
         * idcard_id and car_id are kept as strings, not numbers.
         */
        private String idcard_id;
        private String car_id;

        public String getAccess_token() {
            return access_token;
        }

        public int getUser_id() {
            return user_id;
        }

        public int getSex() {
            return sex;
        }

        public String getAvg_score() {
            return avg_score;
        }

        public int getDriver_id() {
            return driver_id;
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

        public String getBalance() {
            return balance;
        }

        public String getIdcard_id() {
            return idcard_id;
        }

        public String getCar_id() {
            return car_id;
        }
    }
}
