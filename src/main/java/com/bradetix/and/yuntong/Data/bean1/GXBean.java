/*
 * Version-check response that uses message and data in place of return_code and return_body.
 */
package com.bradetix.and.yuntong.Data.bean1;

/**
 * 版本更新 web/version (message / data, not return_*)
 */
public class GXBean {

    private String message;
    private DataBean data;

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Both values are strings; compare versions after parsing, because "10" is greater than "9" as
     * a number but sorts before it as text.
     */
    public static class DataBean {
        private String version;//版本号 (整数)
        private String android_Url;//下载地址

        public String getVersion() {
            return version;
        }

        public String getAndroid_Url() {
            return android_Url;
        }
    }
}
