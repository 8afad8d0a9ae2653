/*
 * Runs the first registration screen, where the user enters a phone number, requests an SMS code,
 * types the code and a password twice, and ticks the agreement box. Tapping get-code checks the
 * phone and signs the request with an MD5 built from phone digits and the business type. It then
 * starts a 60-second countdown driven by runnable and handler, and calls getShort. Tapping next
 * checks the agreement and every field, disables the button and calls getShortVerification, whose
 * success saves the phone and password and opens the second step. An EventBus subscription lets
 * other screens close this one by its class name.
 */
package com.bradetix.and.yuntong.Ui;

import android.content.Intent;
import android.content.SharedPreferences;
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

import com.jude.utils.JUtils;
import com.bradetix.and.yuntong.Data.bean1.ShortBean;
import com.bradetix.and.yuntong.Data.bean1.ShortVerification;
import com.bradetix.and.yuntong.Data.net.UserNetWorks;
import com.bradetix.and.yuntong.R;
import com.bradetix.and.yuntong.Utils.AppCommond;
import com.bradetix.and.yuntong.Utils.MD5Utils;
import com.bradetix.and.yuntong.Utils.RegularValidation;
import com.bradetix.and.yuntong.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

public class RegistOneActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_middle;/*顶栏标题*/
    private ImageView iv_fanhui;/*返回*/
    private ImageView iv_right;/*顶栏右侧图标*/
    private EditText etInputPhone;/*手机号码*/
    private TextView tvGetCode;/*获取验证码*/
    private LinearLayout llRegistNextOne;/*点击下一步*/
    /**
     * Rebuilt on each get-code tap; for the number 13812345678 it becomes "5678" + "138" +
     * "DRIVER_REGISTER" = "5678138DRIVER_REGISTER".
     */
    private String md5Number;/*手机号后四位+手机号前三位+验证码业务类型*/
    private ImageView ivRedGou;/*红勾，勾选表示同意协议*/

    private LinearLayout ll_agree;/*点击打开协议*/
    private EditText etYanZhengCode;/*验证码*/
    private EditText etSheZhiPassword;/*设置密码*/
    private EditText etSheZhiPasswordAgain;/*再次设置密码（确认密码）*/

    /**
     * Countdown state shared by runnable and handler; runnable lowers it before each display, and
     * handler's case 1 puts it back to 60 so the next request starts a full minute.
     */
    private int second = 60;//秒
    /**
     * Flipped by the check-mark toggle and also forced to true when the server confirms a code was
     * sent; next is refused while it is false.
     */
    private boolean flag_agree = false;
    /**
     * Sent with both the send-code and the verify-code requests and folded into the signature, so
     * all three use the same business type.
     */
    private String smsModel = "DRIVER_REGISTER";/*业务类型：注册*/



    @Override
    protected int getLayout() {
        return R.layout.activity_regist_one;
    }

    @Override
    protected void setData() {

    }

    @Override
    protected void init(Bundle inBundle) {
        initView();
        // The isRegistered guard keeps the same subscriber from being registered with EventBus a
        // second time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initView() {
        iv_fanhui = (ImageView) findViewById(R.id.iv_fanhui);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        iv_right.setVisibility(View.GONE);
        ivRedGou = (ImageView) findViewById(R.id.iv_red_gou);
        etInputPhone = (EditText) findViewById(R.id.et_input_phone1);
        etYanZhengCode = (EditText) findViewById(R.id.et_yanzheng_code);
        etSheZhiPassword = (EditText) findViewById(R.id.et_shezhi_password);
        etSheZhiPasswordAgain = (EditText) findViewById(R.id.et_shezhi_password_again);
        tv_middle = (TextView) findViewById(R.id.tv_middle);
        tv_middle.setText(R.string.register);
        tvGetCode = (TextView) findViewById(R.id.tv_get_code);
        llRegistNextOne = (LinearLayout) findViewById(R.id.ll_regist_next1);
        ll_agree = (LinearLayout) findViewById(R.id.ll_agree);
        tvGetCode.setOnClickListener(this);
        iv_fanhui.setOnClickListener(this);
        llRegistNextOne.setOnClickListener(this);
        ll_agree.setOnClickListener(this);
        ivRedGou.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_regist_next1:/*点击下一步，校验验证码*/
                if (flag_agree){
                    // ableGoNext runs first, so empty fields are reported before the password
                    // match and length check; both must return true.
                    if (ableGoNext()&&isInputValid(1)){
                        // Stays disabled until a getShortVerification callback turns it back on,
                        // so repeated taps cannot send several verification requests.
                        llRegistNextOne.setEnabled(false);
                        llRegistNextOne.setBackgroundResource(R.drawable.bg_dialog_hui);
                        getShortVerification();
                    }
                }else {
                    JUtils.Toast("请同意协议");
                }
                break;
            case R.id.tv_get_code://获取验证码
                if (isInputValid(0)) {
                    /**
                     * 手机号后四位+手机号前三位+验证码业务类型
                     */
                    md5Number = etInputPhone.getText().toString().substring(7, 11) + etInputPhone.getText().toString().substring(0, 3) + smsModel;
                    String md5Sign = MD5Utils.MD5Encode(md5Number, "utf-8").toLowerCase();
                    Log.e("md5number", md5Number);
                    Log.e("md5number1", md5Sign);
                    // Stays disabled until the countdown reaches zero, which blocks repeated code
                    // requests during that minute.
                    tvGetCode.setEnabled(false);
                    Log.e("111", isInputValid(0) + "");
                    // Queues the first tick with no delay, so the label shows 59 seconds almost at
                    // once.
                    handler.postDelayed(runnable, 0);
                    getShort(md5Sign);
                    Log.e("111", isInputValid(0) + "======");
                }
                break;

            case R.id.iv_red_gou:/*点击红勾*/
                if (!flag_agree) {
                    flag_agree = true;
                    ivRedGou.setImageResource(R.drawable.red_yuan_sure);
                } else {
                    flag_agree = false;
                    ivRedGou.setImageResource(R.drawable.yuan_kongxin_kuang);
                }
                break;
            case R.id.ll_agree://协议
                Intent xieyeintent = new Intent(RegistOneActivity.this, HelpXEActivity.class);
                startActivity(xieyeintent);
                break;

            case R.id.iv_fanhui:
                finish();
                break;
        }
    }


    /**
     * Each tick lowers second and calls handleMessage directly instead of sending the message, so
     * the label changes on the thread running the tick, the one the handler was created on. While
     * second stays above zero the tick reschedules itself one second later; at zero it stops.
     * Starting from 60, the label counts 59 down to 1 and the sixtieth tick restores the button.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            second--;
            Message msg = handler.obtainMessage();
            if (second > 0) {
                msg.what = 0;
                handler.handleMessage(msg);
                handler.postDelayed(this, 1000);
            } else {
                msg.what = 1;
                handler.handleMessage(msg);
            }
        }
    };

    /**
     * Case 0 shows the remaining seconds; case 1 re-enables the button, resets second to 60 and
     * removes any tick still queued.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    tvGetCode.setText("重获(" + second + "s)");
                    break;
                case 1:
                    second = 60;
                    tvGetCode.setText("重新获取");
                    tvGetCode.setEnabled(true);
                    this.removeCallbacks(runnable);
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so no tick updates the views of a destroyed activity.
        handler.removeCallbacks(runnable);
        unRegEventBus();
    }


    /**
     * A which of 0 checks the phone number; any other value checks the two passwords. Each failure
     * shows its own toast and leaves result false.
     */
    private boolean isInputValid(int which) {
        boolean result = false;
        if (which == 0) {
            if (TextUtils.isEmpty(etInputPhone.getText().toString())) {
                Toast.makeText(RegistOneActivity.this, "请输入手机号！", Toast.LENGTH_SHORT).show();
            } else if (RegularValidation.isMobileNO(etInputPhone.getText().toString())) {
                result = true;
            } else {
                Toast.makeText(RegistOneActivity.this, "请输入正确的手机号！", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Both passwords are trimmed, and the match is checked before the length: "abc12"
            // typed twice fails as too short, while "abcdef" and "abcdeg" fail as mismatched.
            if (etSheZhiPassword.getText().toString().trim().equals(etSheZhiPasswordAgain.getText().toString().trim())) {
                if (etSheZhiPassword.getText().toString().trim().length() >= 6) {
                    result = true;
                } else {
                    Toast.makeText(RegistOneActivity.this, "密码不能少于6位", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(RegistOneActivity.this, "两次密码输入不一致，请重新输入！", Toast.LENGTH_SHORT).show();
            }
        }
        return result;
    }


    /**
     * Checks phone, code, password, repeated password and agreement in that order, and toasts only
     * the first one that is missing. onClick tests flag_agree before calling this, so the last
     * check repeats that condition.
     */
    boolean ableGoNext(){
        boolean result=false;
        if (TextUtils.isEmpty(etInputPhone.getText().toString())){
            JUtils.Toast("请输入手机号");
        }else if (TextUtils.isEmpty(etYanZhengCode.getText().toString())){
            JUtils.Toast("请输入验证码");
        }else if (TextUtils.isEmpty(etSheZhiPassword.getText().toString())){
            JUtils.Toast("请输入密码");
        }else if (TextUtils.isEmpty(etSheZhiPasswordAgain.getText().toString())){
            JUtils.Toast("请再次输入密码");
        }else if (!flag_agree){
            JUtils.Toast("请先阅读并《同意服务员合作协议》");
        }else {
            result=true;
        }
        return result;
    }


    /**
     * 获取验证码接口
     *
     * @param md5 签名
     */
    void getShort(String md5) {
        // Only SUCCESS and FAIL responses give feedback; any other return_code shows nothing. The
        // countdown keeps running on failure.
        UserNetWorks.getShort(etInputPhone.getText().toString().trim(),
                smsModel,
                md5,
                new Subscriber<ShortBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        JUtils.Toast("发送失败");
                    }

                    @Override
                    public void onNext(ShortBean shortBean) {
                        // A successful send also ticks the agreement box, so the user can go on
                        // without tapping it.
                        if (shortBean.getReturn_code().equals("SUCCESS")) {
                            flag_agree = true;
                            ivRedGou.setImageResource(R.drawable.red_yuan_sure);
                            JUtils.Toast(shortBean.getReturn_msg());
                        } else if (shortBean.getReturn_code().equals("FAIL")) {
                            JUtils.Toast(shortBean.getReturn_msg());
                        }
                    }
                });
    }


    /**
     * 输入信息并下一步
     */
    void getShortVerification() {
        // The next button that onClick disabled is turned back on after an error, a SUCCESS or a
        // FAIL.
        UserNetWorks.getShortVerification(etInputPhone.getText().toString().trim(),
                smsModel,
                etYanZhengCode.getText().toString().trim(),
                new Subscriber<ShortVerification>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        JUtils.Toast("发送失败");
                        llRegistNextOne.setEnabled(true);
                        llRegistNextOne.setBackgroundResource(R.drawable.bg_dialog_qing);
                    }

                    @Override
                    public void onNext(ShortVerification shortBean) {
                        if (shortBean.getReturn_code().equals("SUCCESS")) {
                            llRegistNextOne.setEnabled(true);
                            llRegistNextOne.setBackgroundResource(R.drawable.bg_dialog_qing);
                            JUtils.Toast(shortBean.getReturn_msg());
                            // Stores the trimmed phone and password under mobile_phone and
                            // password before the next step opens. commit writes synchronously, so
                            // the values are in place when RegistTwoCeshiActivity starts.
                            SharedPreferences sp= JUtils.getSharedPreference();
                            SharedPreferences.Editor spEd=sp.edit();
                            spEd.putString("mobile_phone", etInputPhone.getText().toString().trim());
                            spEd.putString("password", etSheZhiPassword.getText().toString().trim());
                            spEd.commit();
                            Intent intent = new Intent(RegistOneActivity.this, RegistTwoCeshiActivity.class);
                            startActivity(intent);
                        } else if (shortBean.getReturn_code().equals("FAIL")) {
                            llRegistNextOne.setEnabled(true);
                            llRegistNextOne.setBackgroundResource(R.drawable.bg_dialog_qing);
                            JUtils.Toast(shortBean.getReturn_msg());
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppCommond appCommond) {
        // Finishes this screen when any name in the command's list contains this class's simple
        // name, so a longer name containing it also matches. Unregistering first stops further
        // events, and the later call from onDestroy is skipped by the isRegistered guard.
        if (AppCommond.check(appCommond)) {
            for (String acName : appCommond.getAcNameList()) {
                if (acName.contains(getClass().getSimpleName())) {
                    unRegEventBus();
                    this.finish();
                    break;
                }
            }
        }
    }

    void unRegEventBus() {
        // The isRegistered guard lets both onEvent and onDestroy call this without unregistering
        // twice.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
