/*
 * Carousel response whose return_body is a list of slides, each with an image URL and content
 * text.
 */
package com.bradetix.and.yuntong.Data.bean1;

import java.util.List;

/**
 * 轮播图 con-fun/carousel-list
 */
public class CarouselList {

    private String return_code;
    private String return_msg;
    /**
     * Null rather than empty when the key is absent, so check it before iterating.
     */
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
        private String img_url;
        private String content;

        public String getImg_url() {
            return img_url;
        }

        public String getContent() {
            return content;
        }
    }
}
