/*
 * Response with Alipay login parameters nested three levels deep: return_body, then aliLogin, then
 * pid, app_id, target_id and sign. Each level reads null when its key is absent, so callers must
 * check every step.
 */
package com.bradetix.and.yuntong.Data.bean1;

/**
 * 支付宝登录参数 pay/ali-login-params
 */
public class AlipayContextBena {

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

    public static class ReturnBodyBean {
        private AliLoginBean aliLogin;

        public AliLoginBean getAliLogin() {
            return aliLogin;
        }

        /**
         * All four values are kept as strings exactly as received, the sign included.
         */
        public static class AliLoginBean {
            private String pid;
            private String app_id;
            private String target_id;
            private String sign;

            public String getPid() {
                return pid;
            }

            public String getApp_id() {
                return app_id;
            }

            public String getTarget_id() {
                return target_id;
            }

            public String getSign() {
                return sign;
            }
        }
    }
}
