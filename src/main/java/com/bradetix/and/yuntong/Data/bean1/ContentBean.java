/*
 * Guide-content response with a name and an HTML value in return_body. The class is non-final and
 * has no setters, so subclasses reuse the whole shape unchanged.
 */
package com.bradetix.and.yuntong.Data.bean1;

/**
 * 引导详细内容 con-fun/get-guide-content
 */
public class ContentBean {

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

    /**
     * Either field reads null when its key is absent.
     */
    public static class ReturnBodyBean {
        private String name;
        private String value;//HTML

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
