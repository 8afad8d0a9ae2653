/*
 * Guide list response in which only return_body is mapped, a list of id and name pairs.
 */
package com.bradetix.and.yuntong.Data.bean1;

import java.util.List;

/**
 * 引导内容列表 con-fun/get-guide-list
 */
public class ListBean {

    private List<ReturnBodyBean> return_body;

    public List<ReturnBodyBean> getReturn_body() {
        return return_body;
    }

    public static class ReturnBodyBean {
        /**
         * id is a string, so compare it with equals rather than ==.
         */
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
