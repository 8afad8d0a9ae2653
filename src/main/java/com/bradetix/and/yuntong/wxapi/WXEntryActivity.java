/*
 * Handles callbacks from the WeChat SDK. When a login authorization succeeds, it trades the
 * returned code for an access token and then fetches the user's profile. onCreate and onNewIntent
 * pass the incoming intent to the IWXAPI, which calls back onReq or onResp. onResp starts
 * GetAccessTokenTask, whose onPostExecute builds the userinfo URL and starts GetUserInfoTask. That
 * task stores the profile in this activity's fields and posts the openid on the default EventBus.
 */
package com.bradetix.and.yuntong.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.bradetix.and.yuntong.Data.bean1.ZFBPayResult;
import com.bradetix.and.yuntong.Utils.Util;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{
    private static final String TAG = "WXEntryActivity";
    /**
     * Created in onCreate, so it already exists when onNewIntent hands it a later intent.
     */
    private IWXAPI api;

    /**
     * Filled only by GetUserInfoTask after a successful profile response; until then the strings
     * are null and sex is 0.
     */
    String headimgurl,openid,nickname,province,city,language,country,unionid;
    int sex;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes later getIntent calls return this newest intent instead of the one that first
        // started the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
}


    @Override
    public void onReq(BaseReq baseReq) {
        Log.i(TAG, baseReq.toString());
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only ERR_OK is acted on; any other error code goes straight to finish without a toast.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // 用户同意
                if (resp instanceof SendAuth.Resp) {
                    String code = ((SendAuth.Resp) resp).code;
                    String state = ((SendAuth.Resp) resp).state;
                    String accessTokenStr = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WECHAT_APP_ID" +
                            "&secret=YOUR_WECHAT_APP_SECRET&code=" + code + "&grant_type=authorization_code";
                    new GetAccessTokenTask().execute(accessTokenStr);
                }
                break;
        }
        // Reached on every path, right after the task is started rather than after it completes,
        // so the activity closes whether or not the token request has returned.
        finish();
    }

    private class GetAccessTokenTask extends AsyncTask<String, Void, String>
    {
        @Override
        protected String doInBackground(String... params)
        {
            // Stays null when httpGet throws, because the IOException is caught below;
            // onPostExecute then shows the connection toast.
            String results = null;
            try
            {
                results = Util.httpGet(params[0]);
            }
            catch (IOException e)
            {
            }
            return results;
        }
        @Override
        protected void onPostExecute(String result)
        {
            if (result == null)
            {
                Toast.makeText(WXEntryActivity.this, "连接出错，请检查网络是否已连接", Toast.LENGTH_SHORT).show();
            }
            else
            {
                try
                {
                    JSONObject resultJson = new JSONObject(result);
                    // optInt yields 0 when errcode is absent, so a normal token response passes. A
                    // body such as {"errcode":40029} instead shows the failure toast and stops the
                    // chain.
                    if (resultJson.optInt("errcode") != 0) {//授权码无效、过期或已用过
                        Toast.makeText(WXEntryActivity.this, "微信授权失败", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String accessToken = resultJson.optString("access_token");
                    int expiresIn = resultJson.optInt("expires_in");
                    String refreshToken = resultJson.optString("refresh_token");
                    String openId = resultJson.optString("openid");
                    String scope = resultJson.optString("scope");
                    String unionid = resultJson.optString("unionid");
                    // Only access_token and openid feed the next request; optString gives an empty
                    // string for either one if it is missing.
                    String userInfoStr = "https://api.weixin.qq.com/sns/userinfo?access_token=" + accessToken + "&openid=" + openId;
                    new GetUserInfoTask().execute(userInfoStr);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }
    private class GetUserInfoTask extends AsyncTask<String, Void, String>
    {
        @Override
        protected String doInBackground(String... params)
        {
            // Same null-on-IOException rule as the token task, leading to the connection toast.
            String results = null;
            try
            {
                results = Util.httpGet(params[0]);
            }
            catch (IOException e)
            {
            }
            return results;
        }

        @Override
        protected void onPostExecute(String result)
        {
            if (result == null)
            {
                Toast.makeText(WXEntryActivity.this, "连接出错，请检查网络是否已连接", Toast.LENGTH_SHORT).show();
            }else{
                try
                {
                    JSONObject jsonObject = new JSONObject(result);
                    // A missing errcode counts as success here too; any nonzero value stops before
                    // the fields are overwritten.
                    if (jsonObject.optInt("errcode") != 0) {
                        Toast.makeText(WXEntryActivity.this, "微信授权失败", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    openid = jsonObject.optString("openid");
                    nickname = jsonObject.optString("nickname");
                    sex = jsonObject.optInt("sex");
                    language = jsonObject.optString("language");
                    city = jsonObject.optString("city");
                    province = jsonObject.optString("province");
                    country = jsonObject.optString("country");
                    headimgurl = jsonObject.optString("headimgurl");
                    unionid = jsonObject.optString("unionid");
                    // Only the openid leaves this activity through the event; the other profile
                    // fields stay in its fields.
                    EventBus.getDefault().post(new ZFBPayResult(openid));
                    Log.i("测试",result+"测试");
                }catch (JSONException e){
                    // A malformed body is only logged, with no toast and no event posted.
                    Log.i("测试","测试");
                    e.printStackTrace();
                }
            }
        }
    }
}
