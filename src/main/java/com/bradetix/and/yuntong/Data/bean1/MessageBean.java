package com.bradetix.and.yuntong.Data.bean1;

import java.util.List;

/**
 * 消息 con-fun/get-message
 */
public class MessageBean {

    private String return_code;
    private List<ReturnBodyBean> return_body;

    public String getReturn_code() {
        return return_code;
    }

    public List<ReturnBodyBean> getReturn_body() {
        return return_body;
    }

    public static class ReturnBodyBean {
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
