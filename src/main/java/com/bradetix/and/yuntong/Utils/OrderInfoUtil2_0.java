package com.bradetix.and.yuntong.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 支付宝授权参数拼装（签名由服务端给出，拼在末尾）
 */
public class OrderInfoUtil2_0 {

    /**
     * 授权登录参数
     */
    public static Map<String, String> buildAuthInfoMap(String pid, String app_id, String target_id, boolean rsa2) {
        Map<String, String> keyValues = new LinkedHashMap<>();
        keyValues.put("apiname", "com.alipay.account.auth");
        keyValues.put("app_id", app_id);
        keyValues.put("app_name", "mc");
        keyValues.put("auth_type", "AUTHACCOUNT");
        keyValues.put("biz_type", "openservice");
        keyValues.put("method", "alipay.open.auth.sdk.code.get");
        keyValues.put("pid", pid);
        keyValues.put("product_id", "APP_FAST_LOGIN");
        keyValues.put("scope", "kuaijie");
        keyValues.put("sign_type", rsa2 ? "RSA2" : "RSA");
        keyValues.put("target_id", target_id);
        return keyValues;
    }

    /**
     * 按键排序拼成 key=URL编码的value&...
     */
    public static String buildOrderParam(Map<String, String> map) {
        List<String> keys = new ArrayList<>(map.keySet());
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(key).append('=').append(encode(map.get(key)));
        }
        return sb.toString();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
