/*
 * Drives the password-reset screen: the user enters a phone number, asks for an SMS code, types
 * the code and a new password twice, then submits. Tapping the get-code button validates the
 * phone, hashes a string built from it, disables the button and starts a 60-second countdown that
 * `runnable` and `handler` drive together through the shared `second` field. Tapping next runs
 * `ableGoNext` for empty fields and then `isInputValid(1)` for matching, long-enough passwords
 * before `resetpwd` sends the request. A SUCCESS reply closes the screen; a FAIL reply shows the
 * server message.
 */
package com.bradetix.and.yuntong.Ui;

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
import com.bradetix.and.yuntong.Utils.MD5Utils;
import com.bradetix.and.yuntong.Utils.RegularValidation;
import com.bradetix.and.yuntong.base.BaseActivity;

import rx.Subscriber;

public class XiugaiPasswordTwoActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_fanhui;
    private ImageView iv_right;
    private RelativeLayout rl1;
    private EditText et_phone_number;
    private EditText et_yanzheng_code;
    private EditText et_new_password;
    private EditText et_new_password_again;
    private TextView tv_get_code;
    private TextView tv_middle;
    private LinearLayout ll_xiugai_next;
    /**
     * Plain text that is hashed for the SMS request; set on each get-code tap.
     */
    private String md5Number;
    /**
     * Same value as the literal passed to UserNetWorks.getShort, and it is also the suffix of
     * md5Number.
     */
    private String smsModel = "RESET_PWD";
    /**
     * Countdown value shared by runnable and handler; it is reset to 60 only when the count
     * reaches zero.
     */
    private int second = 60;//验证码读秒
    /**
     * Decrements before reporting, so the first run, posted with zero delay, shows 59; the label
     * then counts 59..1 and switches to the reset case about 59 seconds after the tap.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            second--;//自减
            Message msg = handler.obtainMessage();
            if (second > 0) {
                msg.what = 0;
                // handleMessage is called directly rather than queued, so the label updates on the
                // thread running this runnable, which is the handler's own thread.
                handler.handleMessage(msg);
                handler.postDelayed(this, 1000);
            } else {
                msg.what = 1;
                handler.handleMessage(msg);
            }
        }
    };
    /**
     * Created with the no-argument constructor, so it is bound to the thread that builds the
     * activity; case 0 shows the remaining seconds and case 1 restores the button.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    tv_get_code.setText("重获(" + second + "s)");
                    break;
                case 1:
                    // Resetting here lets the next tap start a full countdown again.
                    second = 60;
                    tv_get_code.setText("重新获取");
                    tv_get_code.setEnabled(true);
                    // Clears any pending repost so a finished countdown cannot tick again.
                    removeCallbacks(runnable);
                    break;
                default:
                    break;
            }
        }
    };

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
        iv_fanhui = (ImageView) findViewById(R.id.iv_fanhui);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        et_phone_number = (EditText) findViewById(R.id.et_phone_number);
        et_yanzheng_code = (EditText) findViewById(R.id.et_yanzheng_code);
        et_new_password = (EditText) findViewById(R.id.et_new_password);
        et_new_password_again = (EditText) findViewById(R.id.et_new_password_again);
        tv_get_code = (TextView) findViewById(R.id.tv_get_code);
        tv_middle = (TextView) findViewById(R.id.tv_middle);
        tv_middle.setText(R.string.xiu_password);
        ll_xiugai_next = (LinearLayout) findViewById(R.id.ll_xiugai_next);
        rl1=(RelativeLayout)findViewById(R.id.rl1);

        iv_fanhui.setOnClickListener(this);
        iv_right.setOnClickListener(this);
        tv_get_code.setOnClickListener(this);
        ll_xiugai_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_code:
                // Mode 0 checks only the phone field; the code and password fields are not needed
                // to request an SMS.
                if (!isInputValid(0)) {
                    return;
                }
                // Takes digits 8 to 11, then digits 1 to 3, then the mode: for example
                // "13812345678" gives "5678138RESET_PWD"; substring(7, 11) needs at least 11
                // characters, which is why the phone check runs first.
                md5Number = et_phone_number.getText().toString().substring(7, 11) + et_phone_number.getText().toString().substring(0, 3) + smsModel;
                String md5number = MD5Utils.MD5Encode(md5Number, "utf-8").toLowerCase();
                Log.e("md5number", md5Number);
                // A disabled view does not fire click events, so repeated taps cannot start a
                // second countdown while one is running.
                tv_get_code.setEnabled(false);
                handler.postDelayed(runnable, 0);
                getShort(md5number);
                break;
            case R.id.iv_fanhui:
                finish();
                break;
            case R.id.ll_xiugai_next:
                //校验输入
                if (!ableGoNext()) {
                    return;
                }
                if (!isInputValid(1)) {
                    return;
                }
                //验证完毕后去请求网络
                resetpwd();

                break;
        }
    }

    /**
     * Sends the phone number, the mode and the lowercase MD5 hash; the reply's return_msg is
     * toasted for SUCCESS or FAIL, and any other code shows nothing.
     */
    void getShort(String md5number) {
        //获取验证码
        UserNetWorks.getShort(et_phone_number.getText().toString().trim(),
                "RESET_PWD",
                md5number,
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
                        if (shortBean.getReturn_code().equals("SUCCESS")) {
                            JUtils.Toast(shortBean.getReturn_msg());
                        } else if (shortBean.getReturn_code().equals("FAIL")) {
                            JUtils.Toast(shortBean.getReturn_msg());
                        }

                    }
                });
    }

    /**
     * The phone and password are trimmed but the code is sent as typed; only a SUCCESS reply
     * closes the screen.
     */
    private void resetpwd() {
        UserNetWorks.resetpwd(et_phone_number.getText().toString().trim(),
                et_yanzheng_code.getText().toString(),
                et_new_password.getText().toString().trim(),
                new Subscriber<Resetpwd>() {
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
                            finish();
                        } else if (resetpwd.getReturn_code().equals("FAIL")) {
                            JUtils.Toast(resetpwd.getReturn_msg());
                        }

                    }
                });
    }


    //校验输入，通过时返回true
    private boolean isInputValid(int which) {
        // Mode 0 validates the phone; any other value compares the two passwords and requires at
        // least 6 characters after trimming.
        if (which == 0) {
            if (TextUtils.isEmpty(et_phone_number.getText().toString())) {
                Toast.makeText(this, "请输入手机号！", Toast.LENGTH_SHORT).show();
                return false;
            }
            if (!RegularValidation.isMobileNO(et_phone_number.getText().toString())) {
                Toast.makeText(this, "请输入正确的手机号！", Toast.LENGTH_SHORT).show();
                return false;
            }
        } else {
            if (!et_new_password.getText().toString().trim().equals(et_new_password_again.getText().toString().trim())) {
                Toast.makeText(this, "两次密码输入不一致，请重新输入！", Toast.LENGTH_SHORT).show();
                return false;
            }
            if (et_new_password.getText().toString().trim().length()<6){
                Toast.makeText(this, "密码不能少于6位", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    /**
     * Checks the four fields in screen order and stops at the first empty one, so only one toast
     * appears; text made of spaces passes here and is caught by the length rule afterwards.
     */
    boolean ableGoNext() {
        if (TextUtils.isEmpty(et_phone_number.getText().toString())) {
            JUtils.Toast("请输入手机号");

            return false;
        } else if (TextUtils.isEmpty(et_yanzheng_code.getText().toString())) {
            JUtils.Toast("请输入验证码");

            return false;
        } else if (TextUtils.isEmpty(et_new_password.getText().toString())) {
            JUtils.Toast("请输入密码");
            return false;

        } else if (TextUtils.isEmpty(et_new_password_again.getText().toString())) {
            JUtils.Toast("请再次输入密码");
            return false;

        } else {
            return true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a pending tick so the countdown does not keep touching views after the activity
        // is gone.
        handler.removeCallbacks(runnable);//不再继续读秒
    }
}
