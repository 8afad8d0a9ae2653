package com.bradetix.and.yuntong.Data.bean1;

import java.util.List;

/**
 * 引导内容列表 con-fun/get-guide-list
 */
public class ListBean {

    private String return_code;
    private String return_msg;
    private List<ReturnBodyBean> return_body;

    public String getReturn_code() {
        return return_code;
    }

    public String getReturn_msg() {
        return return_msg;
    }

    public List<ReturnBodyBean> getReturn_body() {
        return return_body;
    }

    public static class ReturnBodyBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
