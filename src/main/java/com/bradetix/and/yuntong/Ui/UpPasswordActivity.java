/*
 * Screen for changing a password: the user enters a phone number and a verification code, then the
 * new password twice. Clicks arrive through onViewClicked, which checks the phone format for the
 * code button and compares the two password boxes for next step. The countdown on the code button
 * is started by an AppCommond received over EventBus, not by the click. init therefore registers
 * for events, and onDestroy cancels the timer and unregisters.
 */
package com.bradetix.and.yuntong.Ui;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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

public class UpPasswordActivity extends BaseActivity {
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
    DownTimer timer;
    /**
     * This value also serves as the tick of the countdown, whose total is this value times 60,
     * which is 60000 with the default.
     */
    public static int Interval = 1000;//间隔时间:ms

    @Override
    protected int getLayout() {
        return R.layout.activity_uppassword;
    }

    @Override
    protected void setData() {

    }

    /**
     * Activity.onTouchEvent only sees touches that no view consumed, so a tap on blank space hides
     * the soft keyboard of the focused view on ACTION_DOWN. The event still falls through to the
     * default handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void init(Bundle inBundle) {
        ButterKnife.bind(this);
        // EventBus throws when the same subscriber registers twice, hence the guard in case init
        // runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }


    @OnClick({R.id.actionbar_iv_back, R.id.Verification_TextView, R.id.NextStep_Button})
    public void onViewClicked(View view) {
        // Only the three ids bound in the annotation reach here. A failed check just shows a toast
        // and leaves the screen as it is.
        switch (view.getId()) {
            case R.id.actionbar_iv_back:
                finish();
                break;
            case R.id.Verification_TextView:
                if (!(CommonUtils.isMobileNumber(etPhoneNum.getText().toString().trim()))) {
                    JUtils.Toast("手机号码格式不合法");
                }
                break;
            case R.id.NextStep_Button:
                String XNPhoneNumStr = XNPhoneNum.getText().toString();
                String XMPhoneNumStr = XMPhoneNum.getText().toString();
                // The raw text is compared without trimming, so a trailing space makes the two
                // entries differ.
                if (!XNPhoneNumStr.equals(XMPhoneNumStr)) {
                    JUtils.Toast("两次密码不同");
                }
                break;
        }
    }

    /**
     * Runs on the main thread, so the TextView can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppCommond appCommond) {
        if (AppCommond.check(appCommond)) {
            // Each listed name other than this class's simple name restarts the countdown. A list
            // holding only this class's name changes nothing.
            for (String acname : appCommond.getAcNameList()) {
                if (acname.equals(this.getClass().getSimpleName()))
                    continue;

                VerificationTextView.setEnabled(false);
                if (timer != null) timer.cancel();//只留一个倒计时，离开页面时才停得掉
                timer = new DownTimer();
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
                        // With remainTime 45000 the label reads "45秒后再试"; integer division drops
                        // any fractional second.
                        VerificationTextView.setText(remainTime / 1000 + "秒后再试");
                    }
                });
                timer.start();

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so that its callbacks no longer reach the views of the destroyed
        // screen.
        if (timer != null) {
            timer.cancel();
        }
        EventBus.getDefault().unregister(this);
    }
}
