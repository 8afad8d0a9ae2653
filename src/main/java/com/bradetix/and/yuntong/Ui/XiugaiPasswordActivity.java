/*
 * Password-reset screen driven by a plain OnClickListener over views looked up in initView.
 * Tapping the code button builds an MD5 sign from the stored phone number, disables the button,
 * starts a per-second countdown through runnable and handler, and requests an SMS code. Tapping
 * next step validates the inputs and calls resetpwd. When the reset succeeds, resetpwd opens the
 * login screen and posts an AppCommond over EventBus naming the home screen. runnable and handler
 * share the second counter, and onDestroy removes any pending runnable.
 */
package com.bradetix.and.yuntong.Ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jude.utils.JUtils;
import com.bradetix.and.yuntong.Data.bean1.Resetpwd;
import com.bradetix.and.yuntong.Data.bean1.ShortBean;
import com.bradetix.and.yuntong.Data.net.UserNetWorks;
import com.bradetix.and.yuntong.R;
import com.bradetix.and.yuntong.Utils.AppCommond;
import com.bradetix.and.yuntong.Utils.MD5Utils;
import com.bradetix.and.yuntong.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

public class XiugaiPasswordActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_get_code, tv_middle;//获取验证码
    private RelativeLayout rl1;
    /**
     * This value goes into the SMS request and also into the signed string, so both carry the same
     * model name.
     */
    private String smsModel = "RESET_PWD";
    private String phoneNumber;
    private String md5Number;//md5加密数
    /**
     * The counter falls toward 0 and the handler then resets it to 60, so each press starts from a
     * full minute.
     */
    private int second = 60;//初始化读秒时间
    private LinearLayout ll_xiugai_next;//下一步
    private EditText et_new_password, et_new_password_again, et_yanzheng_code;//修改后密码，重复修改密码，验证码
    private ImageView iv_fanhui, iv_right;//返回，完成
    @Override
    protected int getLayout() {
        return R.layout.activity_xiugai_password_one;
    }

    @Override
    protected void setData() {


    }

    @Override
    protected void init(Bundle inBundle) {
        initView();
    }

    private void initView() {

        // Read once at startup from the shared preferences. The sign, the SMS request and the
        // reset request all use this number.
        phoneNumber = JUtils.getSharedPreference().getString("mobile_phone", "");
        iv_fanhui = (ImageView) findViewById(R.id.iv_fanhui);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        et_yanzheng_code = (EditText) findViewById(R.id.et_yanzheng_code);
        et_new_password = (EditText) findViewById(R.id.et_new_password);
        et_new_password_again = (EditText) findViewById(R.id.et_new_password_again);
        tv_get_code = (TextView) findViewById(R.id.tv_get_code);
        tv_middle = (TextView) findViewById(R.id.tv_middle);
        tv_middle.setText(R.string.xiu_password);
        ll_xiugai_next=(LinearLayout)findViewById(R.id.ll_xiugai_next);
        rl1 = (RelativeLayout) findViewById(R.id.rl1);
        rl1.setVisibility(View.GONE);
        iv_fanhui.setOnClickListener(this);
        iv_right.setOnClickListener(this);
        tv_get_code.setOnClickListener(this);
        ll_xiugai_next.setOnClickListener(this);

    }
    /**
     * The first run has no delay, and later runs follow every second. handleMessage is called
     * directly, so the label changes synchronously instead of through the message queue. Starting
     * from 60, the first run shows 59, and the 60th run reaches 0, takes the reset branch and
     * stops rescheduling.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            second--;//时间减一s
            Message msg = handler.obtainMessage();//取得一个已存在的Message对象或创建一个新的Message对象。

            if (second > 0) {
                msg.what = 0;//Message要处理的事件编号。
                handler.handleMessage(msg);//处理消息
                handler.postDelayed(this, 1000);//一秒后再次执行

            } else {
                msg.what = 1;//Message要处理的事件编号。
                handler.handleMessage(msg);//处理消息

            }

        }
    };
    /**
     * 更改Button显示
     */

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The Handler is bound to the looper of the thread that constructs the activity. Case
            // 0 shows the remaining seconds. Case 1 restores the counter and the button, and
            // removes any pending runnable.
            switch (msg.what) {
                case 0:
                    tv_get_code.setText("重获(" + second + "s)");
                    break;
                case 1:
                    second = 60;
                    tv_get_code.setText("重新获取");
                    tv_get_code.setEnabled(true);
                    removeCallbacks(runnable);
                    break;
            }
        }

    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_code:
                 // Needs a phone number of at least 11 characters. For example, "13800001234"
                 // gives "1234" + "138" + "RESET_PWD" = "1234138RESET_PWD", which is then hashed
                 // and lowercased.
                 md5Number = phoneNumber.substring(7, 11) + phoneNumber.substring(0, 3) + smsModel;
                String md5Sign= MD5Utils.MD5Encode(md5Number,"utf-8").toLowerCase();
                Log.e("md5number",md5Number);
                // Disabling the button stops a second tap from posting another runnable, which
                // would make the countdown tick twice per second.
                tv_get_code.setEnabled(false);
                handler.postDelayed(runnable, 0);
                getShort(md5Sign);
                break;
            case R.id.iv_fanhui:
                finish();
                break;
            case R.id.ll_xiugai_next:
                if (ableGoNext()) {
                    if (isInputValid(1)) {
                        resetpwd();
                    }

                }
                break;
        }
    }

    /**
     * The result is only reported as a toast; the countdown keeps running even when sending fails.
     */
    void getShort(String md5number) {
        UserNetWorks.getShort(phoneNumber, smsModel, md5number, new Subscriber<ShortBean>() {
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
                // A return code other than SUCCESS or FAIL shows nothing.
                if (shortBean.getReturn_code().equals("SUCCESS")) {
                    JUtils.Toast(shortBean.getReturn_msg());
                } else if (shortBean.getReturn_code().equals("FAIL")) {
                    JUtils.Toast(shortBean.getReturn_msg());
                }
            }
        });
    }

    private void resetpwd() {
        // The code is sent as typed, while the password is trimmed to match the trimmed checks in
        // isInputValid.
        UserNetWorks.resetpwd(phoneNumber, et_yanzheng_code.getText().toString(), et_new_password.getText().toString().trim(), new Subscriber<Resetpwd>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                JUtils.Toast("发送失败");
            }

            @Override
            public void onNext(Resetpwd resetpwd) {
                if (resetpwd.getReturn_code().equals("SUCCESS")) {
                    Intent intent = new Intent(XiugaiPasswordActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                    // Built with the CLOSE_ACTIVITY operation and ShouYeActivity's simple name,
                    // then posted on the default bus to any registered subscriber after the login
                    // screen has been started.
                    AppCommond appCommond = new AppCommond.Builder()
                            .setOpration(AppCommond.CLOSE_ACTIVITY)
                            .setRequestcloseAcname("1", ShouYeActivity.class.getSimpleName())
                            .build();
                    EventBus.getDefault().post(appCommond);

                } else if (resetpwd.getReturn_code().equals("FAIL")) {
                    JUtils.Toast(resetpwd.getReturn_msg());
                }
            }
        });
    }

    //验证两次密码是否相同以及密码是否符合规定
    private boolean isInputValid(int which) {
        // A which of 0 skips every check; the only caller passes 1. Otherwise the first failing
        // check wins: mismatched entries come first, then a trimmed length under 6. For example,
        // "abc12" in both boxes shows the length toast.
        boolean result = false;
        if (which != 0) {
            if (!(et_new_password.getText().toString().trim().equals(et_new_password_again.getText().toString().trim()))) {
                Toast.makeText(this, "两次密码输入不一致，请重新输入！", Toast.LENGTH_SHORT).show();
            } else if (et_new_password.getText().toString().trim().length() < 6) {
                Toast.makeText(this, "密码不能少于6位", Toast.LENGTH_SHORT).show();
            } else {
                result = true;
            }
        } else {
            result = true;
        }
        return result;
    }

    /**
     * The three fields are checked in order, and only the first empty one gets a toast. The text
     * is not trimmed here, so spaces alone pass this step and are trimmed later in isInputValid.
     */
    boolean ableGoNext() {
        boolean result = false;
        if (TextUtils.isEmpty(et_yanzheng_code.getText().toString())) {
            JUtils.Toast("请输入验证码");
        } else if (TextUtils.isEmpty(et_new_password.getText().toString())) {
            JUtils.Toast("请输入密码");
        } else if (TextUtils.isEmpty(et_new_password_again.getText().toString())) {
            JUtils.Toast("请再次输入密码");
        } else {
            result = true;
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending tick so that runnable no longer runs against a destroyed screen.
        handler.removeCallbacks(runnable);
    }


}
