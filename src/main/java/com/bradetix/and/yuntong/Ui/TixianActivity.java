/*
 * Withdraws the stored balance to an Alipay or WeChat account after an SMS code check. The screen
 * shows the cached balance and refreshes it from the server on every resume. The user picks a
 * channel, which is kept in state, requests an SMS code with a 60-second resend countdown, then
 * confirms. Confirming first has the server verify the code; if that succeeds and the amount and
 * code are filled in, the Alipay branch fetches signed auth parameters, runs the SDK authorization
 * on a worker thread and hands the result to mHandler, which submits the withdrawal. The WeChat
 * branch only sends an auth request, and its withdrawal is submitted when a ZFBPayResult event
 * reaches onReceiveEvent through EventBus, so the activity stays registered from init until
 * onDestroy.
 */
package com.bradetix.and.yuntong.Ui;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.AuthTask;
import com.jude.utils.JUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.bradetix.and.yuntong.Data.bean1.AlipayContextBena;
import com.bradetix.and.yuntong.Data.bean1.QueryInformation;
import com.bradetix.and.yuntong.Data.bean1.ShortBean;
import com.bradetix.and.yuntong.Data.bean1.ShortVerification;
import com.bradetix.and.yuntong.Data.bean1.SmsResponce;
import com.bradetix.and.yuntong.Data.bean1.ZFBPayResult;
import com.bradetix.and.yuntong.Data.net.UserNetWorks;
import com.bradetix.and.yuntong.R;
import com.bradetix.and.yuntong.Utils.AuthResult;
import com.bradetix.and.yuntong.Utils.DownTimer;
import com.bradetix.and.yuntong.Utils.MD5Utils;
import com.bradetix.and.yuntong.Utils.OrderInfoUtil2_0;
import com.bradetix.and.yuntong.base.BaseActivity;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

public class TixianActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_qian_tixian;
    private TextView tv_middle;
    private ImageView iv_fanhui,iv_right, iv_zhifubao_state, iv_weixin_state;
    private TextView Verification_TextView;
    private TextView tv_xieyi;
    /**
     * Selected payout channel: 0 means Alipay and 1 means WeChat. It is set only by the two
     * channel icons in onClick and read in getShortVerification. The default 0 matches the Alipay
     * icon that initView highlights.
     */
    private int state = 0;
    private LinearLayout ll_queren_tixian;
    /**
     * Phone number read once in initView from the "mobile_phone" preference;
     * sendRegisterVerifyCode builds both its request and its signature from it.
     */
    private String etPhoneNumber;
    /**
     * WeChat API handle created in initView and used only to send the auth request in the WeChat
     * branch of getShortVerification.
     */
    private IWXAPI api;
    private EditText et_jine, et_verifyCode;
    /**
     * Countdown for the SMS resend button; each successful send creates a new instance in this
     * field.
     */
    DownTimer timer;
    /**
     * Tick length passed to DownTimer. The total length is Interval * 60, so the default 1000
     * gives a total of 60000 and the button text counts down from about 60.
     */
    public static int Interval = 1000;

    @Override
    protected int getLayout() {
        return R.layout.activity_tixian;
    }

    @Override
    protected void setData() {

    }

    @Override
    protected void init(Bundle inBundle) {
        // Views and listeners are set up before registration, because onReceiveEvent reads
        // et_verifyCode and et_jine as soon as an event arrives.
        initView();
        //注册事件
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initView() {
        etPhoneNumber = JUtils.getSharedPreference().getString("mobile_phone", "");
        iv_fanhui = (ImageView) findViewById(R.id.iv_fanhui);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        iv_right.setVisibility(View.GONE);
        tv_qian_tixian = (TextView) findViewById(R.id.tv_qian_tixian);
        tv_middle = (TextView) findViewById(R.id.tv_middle);
        tv_xieyi = (TextView) findViewById(R.id.tv_xieyi);
        tv_middle.setText(R.string.ti_xian1);
        iv_zhifubao_state = (ImageView) findViewById(R.id.iv_zhifubao_state);
        // Alipay starts highlighted to match the initial state of 0.
        iv_zhifubao_state.setBackgroundResource(R.drawable.zhifu_yixuan);
        iv_weixin_state = (ImageView) findViewById(R.id.iv_weixin_state);
        et_jine = (EditText) findViewById(R.id.et_jine);
        Verification_TextView = (TextView) findViewById(R.id.Verification_TextView);
        ll_queren_tixian = (LinearLayout) findViewById(R.id.ll_queren_tixian);

        iv_fanhui.setOnClickListener(this);
        tv_xieyi.setOnClickListener(this);
        iv_zhifubao_state.setOnClickListener(this);
        iv_weixin_state.setOnClickListener(this);
        Verification_TextView.setOnClickListener(this);
        ll_queren_tixian.setOnClickListener(this);
        et_verifyCode = (EditText) findViewById(R.id.et_verifyCode);
        //微信APPID
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // Shows the balance saved by the last successful queryInformation call, with a ¥ prefix;
        // onResume then replaces it with the server value.
        if (JUtils.getSharedPreference().getString("balance", "") != null) {
            tv_qian_tixian.setText("¥" + JUtils.getSharedPreference().getString("balance", ""));
        }
    }

    @Override
    public void onClick(View view) {
        // The channel icons swap the two highlight drawables and set state. The confirm row
        // submits nothing by itself; it starts the verify-then-withdraw chain in
        // getShortVerification.
        switch (view.getId()) {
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
            case R.id.tv_xieyi:
                startActivity(new Intent(this, SystemActivity.class));
                break;
            case R.id.Verification_TextView:
                //提现获取验证码
                sendRegisterVerifyCode();
                break;
            case R.id.ll_queren_tixian:
                //确认提现
                //短信验证
                getShortVerification();
                break;
            case R.id.iv_fanhui:
                finish();
                break;
        }
    }

    //提现支付宝认证
    void getAlipayCount() {
        // Fetches the Alipay login parameters (pid, app_id, target_id, sign) with the "driver"
        // argument. The caller has already shown the progress dialog, so the error and FAIL paths
        // dismiss it here. On SUCCESS the dialog stays up until mHandler or getVerifyCodeTX closes
        // it.
        UserNetWorks.getAlipayCount("driver", new Subscriber<AlipayContextBena>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                dissmisDialog();
                JUtils.Toast("网络错误");
            }

            @Override
            public void onNext(final AlipayContextBena alipayContextBena) {
                if (alipayContextBena.getReturn_code().equals("SUCCESS")) {
                    /**
                     *  authInfo的获取来自服务端；
                     *  pid:商户签约拿到的PID
                     *  app_id：商户签约拿到的app_id
                     *  target_id：商户一些信息中的唯一标识
                     */
                    Map<String, String> authInfoMap =
                            OrderInfoUtil2_0.buildAuthInfoMap(alipayContextBena.getReturn_body().getAliLogin().getPid(), alipayContextBena.getReturn_body().getAliLogin().getApp_id(), alipayContextBena.getReturn_body().getAliLogin().getTarget_id(), false);
                    String info = OrderInfoUtil2_0.buildOrderParam(authInfoMap);

                    // authInfo is the parameter string built from pid, app_id and target_id,
                    // followed by "&" and the sign value supplied by the server.
                    final String authInfo = info + "&" + alipayContextBena.getReturn_body().getAliLogin().getSign();
                    // authV2 is a blocking call, so it runs on a new thread. The result map is
                    // posted to mHandler so that the UI work and the next network request happen
                    // on the main thread.
                    Runnable authRunnable = new Runnable() {

                        @Override
                        public void run() {
                            // 构造AuthTask 对象
                            AuthTask authTask = new AuthTask(TixianActivity.this);
                            // 调用授权接口，获取授权结果
                            Map<String, String> result = authTask.authV2(authInfo, true);

                            Message msg = new Message();
                            // SDK_AUTH_FLAG is the only what value that mHandler acts on; any
                            // other value falls to its default case.
                            msg.what = SDK_AUTH_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };

                    // 必须异步调用
                    Thread authThread = new Thread(authRunnable);
                    authThread.start();
                } else if (alipayContextBena.getReturn_code().equals("FAIL")) {
                    dissmisDialog();
                    JUtils.Toast(alipayContextBena.getReturn_msg());
                }
            }
        });
    }

    //获取注册手机发送的验证码
    void sendRegisterVerifyCode() {

        // The signature is the lower-case MD5 of characters 7–10 of the phone number, then
        // characters 0–2, then the scene tag. For 01234567890 the input is "7890" + "012" +
        // "PRESENT". A stored number shorter than 11 characters makes substring throw before any
        // request is sent.
        UserNetWorks.getShort(etPhoneNumber, "PRESENT", MD5Utils.MD5Encode(etPhoneNumber.substring(7, 11) + etPhoneNumber.substring(0, 3) + "PRESENT", "utf-8").toLowerCase(), new Subscriber<ShortBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(final ShortBean shortBean) {
                if (shortBean.getReturn_code().equals("SUCCESS")) {
                    JUtils.Toast("验证码发送成功!");
                    // The button stays disabled until the countdown's onFinish re-enables it, so
                    // no repeat send is possible for the whole countdown. A FAIL reply leaves the
                    // button enabled.
                    Verification_TextView.setEnabled(false);
                    //1分钟倒计时
                    timer = new DownTimer();
                    // Total 60 * 1000 = 60000, with one onInterval call per 1000.
                    timer.setTotalTime(Interval * 60);
                    timer.setIntervalTime(Interval);
                    timer.setTimerLiener(new DownTimer.TimeListener() {
                        @Override
                        public void onFinish() {
                            Verification_TextView.setEnabled(true);
                            Verification_TextView.setText("获取验证码");
                        }

                        @Override
                        public void onInterval(long remainTime) {
                            // For remainTime 45000 the label reads "45秒后再试". Integer division
                            // drops the remainder, so 45999 also shows 45.
                            Verification_TextView.setText(remainTime / 1000 + "秒后再试");
                        }
                    });
                    timer.start();

                    Log.i("111", shortBean.toString());
                } else if (shortBean.getReturn_code().equals("FAIL")) {
                    JUtils.Toast(shortBean.getReturn_msg());
                }
            }
        });
    }

    //判断微信是否安装
    private boolean isWXAppInstalledAndSupported() {
        // Uses an instance separate from api. Both checks must pass, so a client that is installed
        // but reports no API support counts as unavailable.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        // 将该app注册到微信
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        return msgApi.isWXAppInstalled()
                && msgApi.isWXAppSupportAPI();
    }

    //提现支付宝
    public void getVerifyCodeTX(String auth_code) {
        // Submits the Alipay withdrawal with the SMS code, the user_id from authorization in the
        // auth-code slot, and the amount text as typed. Both the error and the reply paths dismiss
        // the dialog opened in getShortVerification. SUCCESS also closes the screen.
        UserNetWorks.getVerifyCodeTX(et_verifyCode.getText().toString(), auth_code, et_jine.getText().toString(), new Subscriber<SmsResponce>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                dissmisDialog();
            }

            @Override
            public void onNext(SmsResponce smsResponce) {
                dissmisDialog();
                Log.e("onReceiveEvent", smsResponce.toString());
                if (smsResponce.getReturn_code().equals("SUCCESS")) {
                    JUtils.Toast(smsResponce.getReturn_msg());
                    finish();
                } else if (smsResponce.getReturn_code().equals("FAIL")) {
                    JUtils.Toast(smsResponce.getReturn_msg());
                }
            }
        });


    }

    /**
     * Created with the activity on the main thread, so handleMessage runs there. It wraps the
     * authorization map in an AuthResult and then either submits the withdrawal or dismisses the
     * dialog and shows the returned auth code in a toast.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    Log.i("resultStatus", resultStatus);

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        // 授权成功，用支付宝用户ID提现
                        getVerifyCodeTX(authResult.getUser_id());
                    } else {
                        // 其他状态值则为授权失败
                        dissmisDialog();
                        Toast.makeText(TixianActivity.this,
                                "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();


                    }
                    break;
                }
                default:
                    break;
            }
        }

        ;
    };
    /**
     * Shared by the auth thread's message and the switch in mHandler. As a compile-time constant
     * it can serve as a case label above its declaration.
     */
    private static final int SDK_AUTH_FLAG = 2;

    //校验短信验证码
    void getShortVerification() {
        // The account name for the check comes from the "YtUserInfo" preferences file, not from
        // the JUtils preferences that hold the phone number and balance.
        SharedPreferences sp = getSharedPreferences("YtUserInfo", MODE_PRIVATE);
        String name = sp.getString("name", "");
        // The code is sent to the server before the local empty-field check below. An empty code
        // or amount therefore still costs one verification request, and the prompt is shown only
        // after a SUCCESS reply.
        UserNetWorks.getShortVerification(name, "PRESENT", et_verifyCode.getText().toString(), new Subscriber<ShortVerification>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                JUtils.Toast("发送失败");
            }

            @Override
            public void onNext(ShortVerification shortVerification) {
                if (shortVerification.getReturn_code().equals("SUCCESS")) {

                    if (!et_verifyCode.getText().toString().equals("") && !et_jine.getText().toString().equals("")) {
                        // onClick only ever sets 0 or 1, so one of these two branches is always
                        // taken.
                        if (state == 0) {
                            if (checkAliPayInstalled(TixianActivity.this)) {
                                getAlipayCount();
                                // The dialog is shown right after the asynchronous request starts,
                                // so it stays visible through both the parameter fetch and the
                                // authorization.
                                showDialog();
                            } else {
                                JUtils.Toast("请安装支付宝客户端");
                            }
                        } else if (state == 1) {
                            //判断微信没装返回
                            if (isWXAppInstalledAndSupported()) {
                                SendAuth.Req req = new SendAuth.Req();
                                req.scope = "snsapi_userinfo";
                                // The state value is returned unchanged in the WeChat auth
                                // response.
                                req.state = "wechat_sdk_demo_test";
                                api.sendReq(req);
                                // The dialog stays up until onReceiveEvent gets a reply to the
                                // withdrawal request.
                                showDialog();
                            } else {
                                JUtils.Toast("请安装微信客户端");
                            }
                        }
                    } else {
                        JUtils.Toast("请输入金额或验证码");
                        return;
                    }
                } else if (shortVerification.getReturn_code().equals("FAIL")) {
                    JUtils.Toast(shortVerification.getReturn_msg());
                }
            }
        });
    }

    //查询余额
    private void queryInformation() {
        // Refreshes the balance and the average score. On SUCCESS both values are saved with
        // commit, which writes synchronously on the main thread, and the label is set to the raw
        // balance string.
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
                // Any other return code leaves both the cached values and the label unchanged.
                if (queryInformation.getReturn_code().equals("SUCCESS")) {
                    SharedPreferences sp = JUtils.getSharedPreference();
                    SharedPreferences.Editor spEd = sp.edit();
                    spEd.putString("balance", queryInformation.getReturn_body().getBalance());
                    spEd.putString("avg_score", queryInformation.getReturn_body().getAvg_score());
                    spEd.commit();
                    tv_qian_tixian.setText(queryInformation.getReturn_body().getBalance());

                }
            }
        });


    }

    //接收回调消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(ZFBPayResult result) {
        //需要提交的内容是：short_code,auth_code,amount
        Log.e("a.getErrCode()", "" + result.getErrCode());
        // Runs on the main thread. The event's getErrCode() value goes into the auth-code slot of
        // getWeContTX, together with the current SMS code and amount fields, so those fields still
        // hold what the user entered before the WeChat round trip. The reply is handled as in
        // getVerifyCodeTX: the dialog is dismissed, a toast is shown, and the screen finishes on
        // SUCCESS.
        UserNetWorks.getWeContTX(et_verifyCode.getText().toString(), result.getErrCode(), et_jine.getText().toString(), new Subscriber<SmsResponce>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                dissmisDialog();
            }

            @Override
            public void onNext(SmsResponce smsResponce) {
                dissmisDialog();
                Log.e("onReceiveEvent", smsResponce.toString());
                if (smsResponce.getReturn_code().equals("SUCCESS")) {
                    JUtils.Toast(smsResponce.getReturn_msg());
                    finish();
                } else if (smsResponce.getReturn_code().equals("FAIL")) {
                    JUtils.Toast(smsResponce.getReturn_msg());
                }
            }
        });
    }

    /**
     * 检测支付宝是否安装
     */

    private boolean checkAliPayInstalled(Context context) {

        // Asks the package manager whether any activity handles the Alipay custom-scheme URI. A
        // null component means no handler, so the app counts as not installed.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    @Override
    protected void onResume() {
        // Queries again on every resume, including the first one, so the balance label is
        // refreshed after returning from SystemActivity or from the payment apps.
        super.onResume();
        //查询余额
        queryInformation();
    }

    @Override
    protected void onDestroy() {
        //注销事件，关掉的界面不再提现
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
