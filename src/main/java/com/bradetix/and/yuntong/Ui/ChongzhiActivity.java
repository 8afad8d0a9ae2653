/*
 * Lets the user top up their account balance by picking a preset amount or typing one, choosing
 * Alipay or WeChat Pay, and confirming. On confirm, onClick checks that the chosen payment app is
 * present and then calls getAlipay or getWeChat. Each of these sends the amount held in money to
 * the server through UserNetWorks and shows a dialog while it waits. It then passes the server's
 * order data to APay_v2 (Alipay) or to the WeChat SDK through doPay. The fields money, preset and
 * state are shared by the click handler, the text watcher and these calls. The account info is
 * fetched again on each onResume to refresh the balance, and an AliPayResult event on EventBus
 * closes the screen when its isSuccess is true.
 */
package com.bradetix.and.yuntong.Ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jude.utils.JUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.bradetix.and.yuntong.Data.bean1.AliPayResult;
import com.bradetix.and.yuntong.Data.bean1.AlipayBean;
import com.bradetix.and.yuntong.Data.bean1.QueryInformation;
import com.bradetix.and.yuntong.Data.bean1.WeChatBean;
import com.bradetix.and.yuntong.Data.net.UserNetWorks;
import com.bradetix.and.yuntong.R;
import com.bradetix.and.yuntong.Utils.APay_v2;
import com.bradetix.and.yuntong.WXParmas;
import com.bradetix.and.yuntong.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

/**
 * 说明:充值界面
 */
public class ChongzhiActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_qian, tv_middle, tv_jine1, tv_jine2, tv_jine3, tv_jine4;
    private ImageView iv_chongzhi_fanhui, iv_zhifubao_state, iv_weixin_state, iv_right;
    private int state = 0;
    private int preset = 0;
    private EditText et_jine;
    private LinearLayout ll_queren_zhifu;
    /**
     * Amount sent to the server as text. It is set either by a preset click or by the watcher on
     * et_jine, and stays null until one of them runs.
     */
    private String money;
    /**
     * Created in init and used only by doPay to send the WeChat payment request.
     */
    private IWXAPI api;
    /**
     * Both hold the last order data returned by the server: the WeChat prepay id, and the Alipay
     * order string that is passed to APay_v2.
     */
    String prePayId = "";
    String zfbID;

    @Override
    protected int getLayout() {
        return R.layout.activity_chongzhi;
    }

    @Override
    protected void setData() {

    }

    @Override
    protected void init(Bundle inBundle) {
        // The guard avoids a second register call for the same subscriber, which EventBus rejects
        // with an exception.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        initView();
        // Created after initView. getWeChat can reach doPay, which needs this instance.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");


    }

    //初始化控件
    private void initView() {
        iv_chongzhi_fanhui = (ImageView) findViewById(R.id.iv_fanhui);
        iv_zhifubao_state = (ImageView) findViewById(R.id.iv_zhifubao_state);
        // Marks Alipay as selected at start, to match the initial state value of 0.
        iv_zhifubao_state.setBackgroundResource(R.drawable.zhifu_yixuan);
        iv_weixin_state = (ImageView) findViewById(R.id.iv_weixin_state);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        iv_right.setVisibility(View.GONE);
        tv_middle = (TextView) findViewById(R.id.tv_middle);
        tv_middle.setText(R.string.chong_zhi1);
        tv_qian = (TextView) findViewById(R.id.tv_qian);
        tv_jine1 = (TextView) findViewById(R.id.tv_jine1);
        tv_jine2 = (TextView) findViewById(R.id.tv_jine2);
        tv_jine3 = (TextView) findViewById(R.id.tv_jine3);
        tv_jine4 = (TextView) findViewById(R.id.tv_jine4);
        et_jine = (EditText) findViewById(R.id.et_jine);
        ll_queren_zhifu = (LinearLayout) findViewById(R.id.ll_queren_zhifu);
        iv_chongzhi_fanhui.setOnClickListener(this);
        iv_zhifubao_state.setOnClickListener(this);
        iv_weixin_state.setOnClickListener(this);
        ll_queren_zhifu.setOnClickListener(this);
        tv_jine1.setOnClickListener(this);
        tv_jine2.setOnClickListener(this);
        tv_jine3.setOnClickListener(this);
        tv_jine4.setOnClickListener(this);

        // Shows the cached balance at once. queryInformation, run from onResume, later replaces it
        // with the server value and rewrites this same key.
        if (JUtils.getSharedPreference().getString("balance", "") != null) {
            tv_qian.setText("¥" + JUtils.getSharedPreference().getString("balance", ""));
        }


        // Only afterTextChanged does any work. It keeps money in step with whatever the user
        // types.
        et_jine.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A non-blank amount typed in overrides any preset: money takes the typed text, the
                // preset is dropped and all four presets go back to the unselected look.
                if (!et_jine.getText().toString().trim().equals("")) {
                    money = et_jine.getText().toString();
                    preset = 0;
                    tv_jine1.setBackgroundResource(R.drawable.xian_kuang);
                    tv_jine2.setBackgroundResource(R.drawable.xian_kuang);
                    tv_jine3.setBackgroundResource(R.drawable.xian_kuang);
                    tv_jine4.setBackgroundResource(R.drawable.xian_kuang);
                    tv_jine1.setTextColor(Color.parseColor("#8a8a8a"));
                    tv_jine2.setTextColor(Color.parseColor("#8a8a8a"));
                    tv_jine3.setTextColor(Color.parseColor("#8a8a8a"));
                    tv_jine4.setTextColor(Color.parseColor("#8a8a8a"));
                }
            }
        });
    }


    //实现点击效果
    @Override
    public void onClick(View view) {
        // preset records the chosen amount button (0 means none; 1 to 4 map to 100, 300, 500 and
        // 1000). state records the payment method (0 is Alipay, which is preselected in initView;
        // 1 is WeChat).
        switch (view.getId()) {
            case R.id.tv_jine1:
                preset = 1;
                // Clearing the field fires afterTextChanged, but the text is then blank, so the
                // watcher leaves preset and money as this case sets them.
                et_jine.setText("");
                money = "100";
                tv_jine1.setBackgroundResource(R.drawable.xian_kuang_lv);
                tv_jine2.setBackgroundResource(R.drawable.xian_kuang);
                tv_jine3.setBackgroundResource(R.drawable.xian_kuang);
                tv_jine4.setBackgroundResource(R.drawable.xian_kuang);
                tv_jine1.setTextColor(Color.parseColor("#2ebf12"));
                tv_jine2.setTextColor(Color.parseColor("#8a8a8a"));
                tv_jine3.setTextColor(Color.parseColor("#8a8a8a"));
                tv_jine4.setTextColor(Color.parseColor("#8a8a8a"));
                break;
            case R.id.tv_jine2:
                preset = 2;
                et_jine.setText("");
                money = "300";
                tv_jine1.setBackgroundResource(R.drawable.xian_kuang);
                tv_jine2.setBackgroundResource(R.drawable.xian_kuang_lv);
                tv_jine3.setBackgroundResource(R.drawable.xian_kuang);
                tv_jine4.setBackgroundResource(R.drawable.xian_kuang);
                tv_jine1.setTextColor(Color.parseColor("#8a8a8a"));
                tv_jine2.setTextColor(Color.parseColor("#2ebf12"));
                tv_jine3.setTextColor(Color.parseColor("#8a8a8a"));
                tv_jine4.setTextColor(Color.parseColor("#8a8a8a"));
                break;
            case R.id.tv_jine3:
                preset = 3;
                et_jine.setText("");
                money = "500";
                tv_jine1.setBackgroundResource(R.drawable.xian_kuang);
                tv_jine2.setBackgroundResource(R.drawable.xian_kuang);
                tv_jine3.setBackgroundResource(R.drawable.xian_kuang_lv);
                tv_jine4.setBackgroundResource(R.drawable.xian_kuang);
                tv_jine1.setTextColor(Color.parseColor("#8a8a8a"));
                tv_jine2.setTextColor(Color.parseColor("#8a8a8a"));
                tv_jine3.setTextColor(Color.parseColor("#2ebf12"));
                tv_jine4.setTextColor(Color.parseColor("#8a8a8a"));
                break;
            case R.id.tv_jine4:
                preset = 4;
                et_jine.setText("");
                money = "1000";
                tv_jine1.setBackgroundResource(R.drawable.xian_kuang);
                tv_jine2.setBackgroundResource(R.drawable.xian_kuang);
                tv_jine3.setBackgroundResource(R.drawable.xian_kuang);
                tv_jine4.setBackgroundResource(R.drawable.xian_kuang_lv);
                tv_jine1.setTextColor(Color.parseColor("#8a8a8a"));
                tv_jine2.setTextColor(Color.parseColor("#8a8a8a"));
                tv_jine3.setTextColor(Color.parseColor("#8a8a8a"));
                tv_jine4.setTextColor(Color.parseColor("#2ebf12"));
                break;

            case R.id.iv_zhifubao_state:
                state = 0;
                iv_zhifubao_state.setBackgroundResource(R.drawable.zhifu_yixuan);
                iv_weixin_state.setBackgroundResource(R.drawable.zhifu_weixuan);
                break;
            case R.id.iv_weixin_state:
                state = 1;
                iv_zhifubao_state.setBackgroundResource(R.drawable.zhifu_weixuan);
                iv_weixin_state.setBackgroundResource(R.drawable.zhifu_yixuan);
                break;
            case R.id.ll_queren_zhifu:

                //充值
                if (et_jine.getText().toString().equals("")) {
                    if (preset == 0) {
                        JUtils.Toast("请选择或输入金额");
                    } else {
                        if (state == 0) {
                            if (checkAliPayInstalled(ChongzhiActivity.this)){
                                getAlipay();
                                // The request is asynchronous, so the dialog appears before any
                                // reply. The SUCCESS, FAIL and error callbacks in getAlipay and
                                // getWeChat dismiss it.
                                showDialog();
                            }else {
                                JUtils.Toast("请安装支付宝客户端");
                            }
                        } else if (state == 1) {
                            if (isWXAppInstalledAndSupported() ){
                                getWeChat();
                                showDialog();
                            }else {
                                JUtils.Toast("请安装微信客户端");
                            }


                        }
                    }
                } else {
                    // A non-blank field means the watcher has already copied the typed text into
                    // money, so the preset value is not consulted.
                    if (state == 0) {
                        if (checkAliPayInstalled(ChongzhiActivity.this)){
                            getAlipay();
                            showDialog();
                        }else {
                            JUtils.Toast("请安装支付宝客户端");
                        }
                    } else
                        if (state == 1) {
                        if (isWXAppInstalledAndSupported()){
                            getWeChat();
                            showDialog();
                        }else {
                            JUtils.Toast("请安装微信客户端");
                        }


                    }
                }
                break;
            case R.id.iv_fanhui:
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * 判断有没有微信客户端
     */
    private boolean isWXAppInstalledAndSupported() {
        // This check uses its own opensdk API instance and registers the app id before asking. It
        // returns true only if WeChat is installed and its version supports the open API.
        com.tencent.mm.opensdk.openapi.IWXAPI msgApi = com.tencent.mm.opensdk.openapi.WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        boolean installed = msgApi.isWXAppInstalled();
        boolean isSupported = msgApi.isWXAppSupportAPI();
        return installed&&isSupported;
    }

    //判断是否有支付宝客户端
    private boolean checkAliPayInstalled(Context context) {

        // resolveActivity returns null when no installed activity can handle the alipays URI
        // scheme, so a null result is taken to mean Alipay is not installed.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;

    }

    //按钮的变化
    private void anniuState() {
        // Mirrors state onto the two method images. The selected image is also made unclickable,
        // so only the other method can be tapped.
        if (state == 0) {
            iv_zhifubao_state.setBackgroundResource(R.drawable.zhifu_yixuan);
            iv_zhifubao_state.setClickable(false);
            iv_weixin_state.setBackgroundResource(R.drawable.zhifu_weixuan);
            iv_weixin_state.setClickable(true);

        }
        if (state == 1) {
            iv_zhifubao_state.setBackgroundResource(R.drawable.zhifu_weixuan);
            iv_zhifubao_state.setClickable(true);
            iv_weixin_state.setBackgroundResource(R.drawable.zhifu_yixuan);
            iv_weixin_state.setClickable(false);
        }
    }

    //微信充值的
    public void getWeChat() {

        // Asks the server for a WeChat prepay order for the amount in money.
        UserNetWorks.getWeChat(money, new Subscriber<WeChatBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                dissmisDialog();
                e.printStackTrace();
            }

            @Override
            public void onNext(WeChatBean weChatBean) {
                Log.i("asdasdasasd", weChatBean.getReturn_body().toString());
                if (weChatBean.getReturn_code().equals("SUCCESS")) {
                    dissmisDialog();
                    prePayId = weChatBean.getReturn_body().getPrepayid();

                    // The WXParmas arguments go in this order: prepay id, sign, nonce, partner id,
                    // app id, timestamp. A different order would put the wrong values into the
                    // PayReq fields in doPay.
                    doPay(new WXParmas(prePayId, weChatBean.getReturn_body().getSign(), weChatBean.getReturn_body().getNoncestr(), weChatBean.getReturn_body().getPartnerid(), weChatBean.getReturn_body().getAppid(), weChatBean.getReturn_body().getTimestamp()));
                } else if (weChatBean.getReturn_code().equals("FAIL")) {
                    dissmisDialog();
                    JUtils.Toast(weChatBean.getReturn_msg());
                }

            }
        });


    }

    void doPay(WXParmas wx){
        // Copies the server-signed fields into a PayReq and hands it to the WeChat app through
        // api. packageValue is the fixed "Sign=WXPay" that WeChat app payments use.
        PayReq payReq = new PayReq();
        payReq.appId = wx.appid;
        payReq.partnerId = wx.partnerid;
        payReq.prepayId = wx.prepayid;
        payReq.packageValue = "Sign=WXPay";
        payReq.nonceStr = wx.noncestr;
        payReq.timeStamp = wx.timestamp;
        payReq.sign = wx.sign;
        api.sendReq(payReq);
    }

    //支付宝充值的
    public void getAlipay() {
        // Asks the server to create an Alipay order for the amount in money.
        UserNetWorks.getAlipay(money, new Subscriber<AlipayBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                dissmisDialog();
            }

            @Override
            public void onNext(AlipayBean alipayBean) {
                if (alipayBean.getReturn_code().equals("FAIL")){
                    dissmisDialog();
                    JUtils.Toast(alipayBean.getReturn_msg());
                }else if (alipayBean.getReturn_code().equals("SUCCESS")){
                    dissmisDialog();
                    // The aliResp string from the server is passed as it is to APay_v2, with this
                    // activity set as its context. onEvent handles the AliPayResult.
                    zfbID = alipayBean.getReturn_body().getAliResp();

                    APay_v2.getInstance().setContext(ChongzhiActivity.this).doPay_v2(zfbID);
                }
            }
        });


    }

    /**
     * 查询个人信息
     */
    private void queryInformation() {
        // On SUCCESS it caches balance and avg_score in shared preferences, then shows the
        // balance. An error is only logged, so the cached value stays on screen.
        UserNetWorks.queryInformation("aaa", new Subscriber<QueryInformation>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();

            }

            @Override
            public void onNext(QueryInformation queryInformation) {
                if (queryInformation.getReturn_code().equals("SUCCESS")) {
                    SharedPreferences sp = JUtils.getSharedPreference();
                    SharedPreferences.Editor spEd = sp.edit();
                    spEd.putString("balance", queryInformation.getReturn_body().getBalance());
                    spEd.putString("avg_score", queryInformation.getReturn_body().getAvg_score());
                    // commit writes the preferences synchronously, so the cached balance is stored
                    // before the screen is updated.
                    spEd.commit();
                    tv_qian.setText(queryInformation.getReturn_body().getBalance());


                }
            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs after init and again each time the screen comes back to the front, for example
        // after returning from a payment app, so the balance shown is refreshed after a top-up.
        queryInformation();
    }

    /**
     * MAIN delivery runs the handler on the UI thread, whatever thread posted the event, so
     * finish() is called from there. A result whose isSuccess is false leaves the screen open for
     * another try.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AliPayResult aliPayResult){
        if (aliPayResult.isSuccess()){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        //注销事件
        EventBus.getDefault().unregister(this);
        // Unregistering here pairs with the register call in init.
        super.onDestroy();
    }


}
