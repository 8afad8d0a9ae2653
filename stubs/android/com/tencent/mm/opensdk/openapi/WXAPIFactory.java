// Stand-in for com.tencent.mm.opensdk.openapi.WXAPIFactory (WeChat open SDK): no WeChat app here; a sign-in request is answered refused.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public class WXAPIFactory {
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
         * The sign-in request (a SendAuth.Req, the only one the app sends) is answered as WeChat
         * answers: by starting the app's <package>.wxapi.WXEntryActivity, whose handleIntent
         * then hands over the answer.
         */
        @Override
        public boolean sendReq(BaseReq req) {
            Intent intent = new Intent();
            intent.setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity");
            context.startActivity(intent);
            return true;
        }

        // 答复总是拒绝授权
        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
            handler.onResp(resp);
            return true;
        }
    }
}
