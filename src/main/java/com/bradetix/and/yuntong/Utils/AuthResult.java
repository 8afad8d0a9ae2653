package com.bradetix.and.yuntong.Utils;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝授权结果：resultStatus、result；result 形如 key=value&key=value
 */
public class AuthResult {

    private String resultStatus;
    private String result;
    private String resultCode;
    private String authCode;
    private String user_id;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        for (Map.Entry<String, String> e : rawResult.entrySet()) {
            if (TextUtils.equals(e.getKey(), "resultStatus")) {
                resultStatus = e.getValue();
            } else if (TextUtils.equals(e.getKey(), "result")) {
                result = e.getValue();
            }
        }
        if (result == null) {
            return;
        }
        for (String pair : result.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = pair.substring(0, eq);
            String value = pair.substring(eq + 1);
            if (removeBrackets) {
                value = removeBrackets(value);
            }
            if ("result_code".equals(key)) {
                resultCode = value;
            } else if ("auth_code".equals(key)) {
                authCode = value;
            } else if ("user_id".equals(key)) {
                user_id = value;
            }
        }
    }

    // 去掉值两端的引号或花括号
    private String removeBrackets(String str) {
        if (str.length() >= 2 && ((str.startsWith("\"") && str.endsWith("\""))
                || (str.startsWith("{") && str.endsWith("}")))) {
            return str.substring(1, str.length() - 1);
        }
        return str;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getUser_id() {
        return user_id;
    }
}
