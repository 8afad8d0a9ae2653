/*
 * Holds the six WeChat Pay request fields exactly as passed to the constructor; every field, the
 * timestamp included, is a String.
 */
package com.bradetix.and.yuntong;

/**
 * 微信支付参数 (服务端签好的字段, ChongzhiActivity.doPay 原样交给 PayReq)
 */
public class WXParmas {

    public String prepayid;
    public String sign;
    public String noncestr;
    public String partnerid;
    public String appid;
    public String timestamp;

    public WXParmas(String prepayid, String sign, String noncestr, String partnerid, String appid, String timestamp) {
        this.prepayid = prepayid;
        this.sign = sign;
        this.noncestr = noncestr;
        this.partnerid = partnerid;
        this.appid = appid;
        this.timestamp = timestamp;
    }
}
