/*
 * Share configuration response in which only return_body is mapped, holding the share URL, title
 * and description.
 */
package com.bradetix.and.yuntong.Data.bean1;

/**
 * 分享设置 con-fun/share-conf
 */
public class ShareBean {

    private ReturnBodyBean return_body;

    public ReturnBodyBean getReturn_body() {
        return return_body;
    }

    public static class ReturnBodyBean {
        /**
         * All three are plain strings and read null when absent.
         */
        private String user_share_url;
        private String user_share_title;
        private String user_share_desc;

        public String getUser_share_url() {
            return user_share_url;
        }

        public String getUser_share_title() {
            return user_share_title;
        }

        public String getUser_share_desc() {
            return user_share_desc;
        }
    }
}
