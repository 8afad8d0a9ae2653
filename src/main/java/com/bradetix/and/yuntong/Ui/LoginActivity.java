/*
 * Drives the driver login screen. On start it wires the views, refills the phone and password
 * fields from the YtUserInfo preferences, and shows a notice dialog when the launching intent
 * carries zhanghao "1". Tapping login checks both fields, opens the progress dialog, stores the
 * typed values and sends the login request. A SUCCESS reply stores the returned profile and login
 * flags, sets a push alias, opens ShouYeActivity, sends an online request with state "0" and
 * finishes this screen. A FAIL reply or an error only closes the dialog and shows a toast.
 */
package com.bradetix.and.yuntong.Ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.jude.utils.JUtils;
import com.bradetix.and.yuntong.App;
import com.bradetix.and.yuntong.Data.bean1.LoginBean;
import com.bradetix.and.yuntong.Data.bean1.ShortBean;
import com.bradetix.and.yuntong.Data.net.UserNetWorks;
import com.bradetix.and.yuntong.R;
import com.bradetix.and.yuntong.base.BaseActivity;

import rx.Subscriber;

/**
 * 登录界面
 */

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private EditText etPhone, etPassword;
    private LinearLayout llLogin;
    private TextView tvFogretPassword, tvSiJiZhuCe, tv_logo;
    /**
     * Name of the preference file that SaveUserDate writes and LoadUserDate reads; loginYt writes
     * to the store JUtils.getSharedPreference returns instead.
     */
    private static final String PREFS_NAME = "YtUserInfo";
    /**
     * Time in milliseconds of the last back press that showed the exit toast. Its start value of 0
     * makes the first press always toast.
     */
    private long exitTime = 0;

    @Override
    protected int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void setData() {

    }

    @Override
    protected void init(Bundle inBundle) {
        initView();
        LoadUserDate();
        Intent i = getIntent();
        // The null check keeps equals from being called when the extra is missing; only the exact
        // value "1" shows the notice.
        if (i.getStringExtra("zhanghao") != null) {
            if (i.getStringExtra("zhanghao").equals("1")) {
                showCustomize();
            }
        }
    }

    /**
     * 如果账号在别处登录 弹出提示
     */
    public void showCustomize() {
        // Purely a notice: both buttons only dismiss the dialog and start no other action.
        AlertDialog.Builder customizeDialog =
                new AlertDialog.Builder(this);
        // Inflated with no parent because the dialog supplies its own container through setView.
        final View dialogView = LayoutInflater.from(this)
                .inflate(R.layout.dialog_dianhua, null);
        ((TextView) dialogView.findViewById(R.id.edit_text)).setText("您的账号在其他地方登录");
        customizeDialog.setTitle("温馨提示");
        customizeDialog.setView(dialogView);
        customizeDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        customizeDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        customizeDialog.show();
    }

    private void initView() {
        etPhone = (EditText) findViewById(R.id.phone);
        etPassword = (EditText) findViewById(R.id.password);
        llLogin = (LinearLayout) findViewById(R.id.ll_login);
        tvFogretPassword = (TextView) findViewById(R.id.tv_forget_password);
        tvSiJiZhuCe = (TextView) findViewById(R.id.tv_siji_zhuce);
        tv_logo = (TextView) findViewById(R.id.tv_logo);
        llLogin.setOnClickListener(this);
        tvFogretPassword.setOnClickListener(this);
        tvSiJiZhuCe.setOnClickListener(this);
        tv_logo.setOnClickListener(this);
    }


    /**
     * 用于记住用户登录信息
     */
    private void SaveUserDate() {
        // Stores the trimmed phone and password under "name" and "userpassword". commit writes
        // synchronously, so onClick has them saved before loginYt sends the request, and they stay
        // saved even if the login then fails.
        SharedPreferences sp = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        SharedPreferences.Editor spEd = sp.edit();
        spEd.putString("name", etPhone.getText().toString().trim());
        spEd.putString("userpassword", etPassword.getText().toString().trim());
        spEd.commit();
    }

    /**
     * 用于记住用户登录信息
     */
    private void LoadUserDate() {
        SharedPreferences sp = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        String name = sp.getString("name", "");
        String userpassword = sp.getString("userpassword", "");
        // Fills the fields when either stored value is non-empty. With nothing stored both reads
        // return "", and the fields keep their layout content.
        if (!"".equals(name) || !"".equals(userpassword)) {
            etPhone.setText(name);
            etPassword.setText(userpassword);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //登录
            case R.id.ll_login:
                // ableGoNext shows a toast for the first empty field and returns false, so no
                // dialog, save or request happens.
                if (ableGoNext()) {
                    // The dialog opened here is closed by dissmisDialog in loginYt's error,
                    // SUCCESS and FAIL paths.
                    showDialog();
                    SaveUserDate();
                    loginYt();
                }
                break;
            //忘记密码
            case R.id.tv_forget_password:
                Intent intent2 = new Intent(this, XiugaiPasswordTwoActivity.class);
                startActivity(intent2);
                break;
            //司机注册
            case R.id.tv_siji_zhuce:
                Intent intent1 = new Intent(this, RegistOneActivity.class);
                startActivity(intent1);
                break;
            default:
                break;
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: a press at t=10000 shows the toast and stores 10000. A press at 11500 gives
            // 1500, which is not over 2000, so the app exits. A press at 12500 instead gives 2500
            // and shows the toast again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序",
                        Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                // Finishes this screen, brings the home screen forward in a new task, then
                // System.exit ends the process.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                System.exit(0);
            }
            // Returning true consumes the back key, so the first press does not also run the
            // default finish.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    void loginYt() {
        // Sends the trimmed phone and password with the fixed role "DRIVER" and an empty fourth
        // argument. Everything after the request runs in this Subscriber's callbacks.
        UserNetWorks.getLoginYt(etPhone.getText().toString().trim(), etPassword.getText().toString().trim(), "DRIVER", "", new Subscriber<LoginBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                Log.e("111", "333");
                JUtils.Toast("请检查网络");
                dissmisDialog();
            }

            @Override
            public void onNext(LoginBean loginBean) {
                // Only "SUCCESS" and "FAIL" are handled. Any other code changes nothing and leaves
                // the progress dialog open.
                if (loginBean.getReturn_code().equals("SUCCESS")) {
                    Log.e("111", "2222");
                    LoginBean.ReturnBodyBean returnBodyBean = loginBean.getReturn_body();
                    Intent intent = new Intent(LoginActivity.this, ShouYeActivity.class);
                    SharedPreferences sp = JUtils.getSharedPreference();
                    SharedPreferences.Editor spEd = sp.edit();
                    //用于获取登陆后信息
                    spEd.putString("access_token", returnBodyBean.getAccess_token());
                    spEd.putInt("user_id", returnBodyBean.getUser_id());
                    spEd.putInt("sex", returnBodyBean.getSex());
                    spEd.putString("avg_score", returnBodyBean.getAvg_score());
                    spEd.putInt("driver_id", returnBodyBean.getDriver_id());
                    spEd.putString("name", returnBodyBean.getName());
                    spEd.putString("mobile_phone", returnBodyBean.getMobile_phone());
                    spEd.putString("head_img", returnBodyBean.getHead_img());
                    spEd.putString("balance", returnBodyBean.getBalance());
                    spEd.putString("idcard_id", returnBodyBean.getIdcard_id());
                    spEd.putString("car_id", returnBodyBean.getCar_id());
                    //用于登陆状态判定（是否保持登陆）
                    spEd.putBoolean("User_Login", true);
                    spEd.putBoolean("User_Login1", false);
                    spEd.putInt("state", 0);
                    spEd.commit();
                    //极光绑定标志
                    JPushInterface.setAliasAndTags(LoginActivity.this, returnBodyBean.getAccess_token().substring(0, 10), null, null);
                    startActivity(intent);
                    App.getInstance().prepareYingYan();
                    // The screen reports the driver online with work state "0" right after login.
                    getGoOnline("0");
                    dissmisDialog();
                    // Finishing removes the login screen from the back stack once ShouYeActivity
                    // has been started.
                    finish();
                } else if (loginBean.getReturn_code().equals("FAIL")) {
                    dissmisDialog();
                    JUtils.Toast(loginBean.getReturn_msg());
                }
            }
        });
    }

    /**
     * 上线功能
     */
    private void getGoOnline(String work_state) {
        // Sends the given work state. Both SUCCESS and FAIL replies just show the server message,
        // and errors only print the stack trace.
        UserNetWorks.getGoOnline(work_state, new Subscriber<ShortBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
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

    boolean ableGoNext() {
        boolean result = false;
        // Checks the raw text, so a field of only spaces passes here and is then sent trimmed to
        // an empty string.
        if (TextUtils.isEmpty(etPhone.getText().toString())) {
            JUtils.Toast("手机号不能为空");
        } else if (TextUtils.isEmpty(etPassword.getText().toString())) {
            JUtils.Toast("密码不能为空");
        } else {
            result = true;
        }
        return result;
    }
}
