/*
 * Password change screen that ButterKnife binds in init, which also registers the screen on
 * EventBus. The back icon closes it. The code text only checks the phone format and toasts if it
 * is invalid. The next-step button only compares XNPhoneNum with XMPhoneNum. The 60-second resend
 * countdown is started by an AppCommond event in onEvent, and onDestroy cancels it.
 */
package com.bradetix.and.yuntong.Ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jude.utils.JUtils;
import com.bradetix.and.yuntong.R;
import com.bradetix.and.yuntong.Utils.AppCommond;
import com.bradetix.and.yuntong.Utils.CommonUtils;
import com.bradetix.and.yuntong.Utils.DownTimer;
import com.bradetix.and.yuntong.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 修改密码验证
 */

public class UpDPasswordActivity extends BaseActivity {
    @BindView(R.id.actionbar_iv_back)
    ImageView actionbarIvBack;
    @BindView(R.id.et_phoneNum)
    EditText etPhoneNum;
    @BindView(R.id.et_verifyCode)
    EditText etVerifyCode;
    @BindView(R.id.Verification_TextView)
    TextView VerificationTextView;
    @BindView(R.id.XN_phoneNum)
    EditText XNPhoneNum;
    @BindView(R.id.XM_phoneNum)
    EditText XMPhoneNum;
    @BindView(R.id.NextStep_Button)
    Button NextStepButton;
    @BindView(R.id.actionbar_tv_title)
    TextView actionbarTvTitle;
    DownTimer timer;
    public static int Interval = 1000;

    @Override
    protected int getLayout() {
        return R.layout.activity_uppassword;
    }

    @Override
    protected void setData() {

    }

    @Override
    protected void init(Bundle inBundle) {
        // Binding must come first, because it fills actionbarTvTitle, used on the next line, and
        // wires onViewClicked.
        ButterKnife.bind(this);
        actionbarTvTitle.setText("修改密码");
        //注册事件
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @OnClick({R.id.actionbar_iv_back, R.id.Verification_TextView, R.id.NextStep_Button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.actionbar_iv_back:
                finish();
                break;
            case R.id.Verification_TextView:
                // The input is trimmed before validation. A valid number leads to no further
                // action here.
                if (!CommonUtils.isMobileNumber(etPhoneNum.getText().toString().trim())) {
                    JUtils.Toast("手机号码格式不合法");
                }

                break;
            case R.id.NextStep_Button:
                String XNPhoneNumStr = XNPhoneNum.getText().toString();
                String XMPhoneNumStr = XMPhoneNum.getText().toString();
                // The comparison is exact and untrimmed, so "abc " and "abc" count as different.
                // Matching values produce no action.
                if (!XNPhoneNumStr.equals(XMPhoneNumStr)) {
                    JUtils.Toast("两次密码不同");
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks that would write to VerificationTextView after the screen
        // is gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    //接收回调消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppCommond appCommond) {
        // Events that fail AppCommond.check are ignored.
        if (AppCommond.check(appCommond)) {
            //判断是短信发送的广播
            for (String value : appCommond.getAcNameList()) {
                // A countdown starts for each name in the list that differs from this class's
                // simple name, "UpDPasswordActivity".
                if (!value.equals(getClass().getSimpleName())) {
                    VerificationTextView.setEnabled(false);
                    //1分钟倒计时

                    timer = new DownTimer();
                    // 60 ticks of Interval, a total of 60000 with the default 1000. The label
                    // shows remainTime / 1000, so 30000 reads "30秒后再试".
                    timer.setTotalTime(Interval * 60);
                    timer.setIntervalTime(Interval);
                    timer.setTimerLiener(new DownTimer.TimeListener() {
                        @Override
                        public void onFinish() {
                            VerificationTextView.setEnabled(true);
                            VerificationTextView.setText("获取验证码");
                        }

                        @Override
                        public void onInterval(long remainTime) {
                            VerificationTextView.setText(remainTime / 1000 + "秒后再试");
                        }
                    });
                    timer.start();
                }
            }
        }
    }
}
