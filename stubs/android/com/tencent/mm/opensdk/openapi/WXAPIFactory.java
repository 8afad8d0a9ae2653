// Stand-in for com.tencent.mm.opensdk.openapi.WXAPIFactory (WeChat open SDK): no WeChat app here; a sign-in request is answered refused.
package com.tencent.mm.opensdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public class WXAPIFactory {
    private static final String KEY_ERR_CODE = "_wxapi_baseresp_errcode";
    private static final String KEY_ERR_STR = "_wxapi_baseresp_errstr";
    private static final String KEY_STATE = "_wxapi_sendauth_resp_state";

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new WXApi(context);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new WXApi(context);
    }

    private static class WXApi implements IWXAPI {
        private final Context context;

        WXApi(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            return false;
        }

        @Override
        public boolean isWXAppSupportAPI() {
            return false;
        }

        /**
         * A SendAuth.Req is refused: the app's <package>.wxapi.WXEntryActivity is started with a
         * response whose errCode is ERR_AUTH_DENIED, as WeChat would answer. Other requests are
         * not sent.
         */
        @Override
        public boolean sendReq(BaseReq req) {
            if (!(req instanceof SendAuth.Req)) {
                return false;
            }
            Intent intent = new Intent();
            intent.setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity");
            intent.putExtra(KEY_ERR_CODE, BaseResp.ErrCode.ERR_AUTH_DENIED);
            intent.putExtra(KEY_ERR_STR, "WeChat is not installed");
            intent.putExtra(KEY_STATE, ((SendAuth.Req) req).state);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra(KEY_ERR_CODE)) {
                return false;
            }
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = intent.getIntExtra(KEY_ERR_CODE, BaseResp.ErrCode.ERR_AUTH_DENIED);
            resp.errStr = intent.getStringExtra(KEY_ERR_STR);
            resp.state = intent.getStringExtra(KEY_STATE);
            handler.onResp(resp);
            return true;
        }
    }
}
