/*
 * Shows the splash layout and, after one second, opens ShouYeActivity if the "User_Login"
 * preference is true, otherwise LoginActivity, then finishes. The delay runs on a dedicated
 * HandlerThread, so handleMessage executes on that background looper, not the main thread.
 */
package com.bradetix.and.yuntong.Ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;

import butterknife.ButterKnife;

import com.jude.utils.JUtils;
import com.bradetix.and.yuntong.R;

/**
 * Desc  闪屏页，1秒后进入主页面
 */
public class SlashActivity extends AppCompatActivity implements Handler.Callback{

    private static final int HANDLER_JUDGE = 0x00;

    private Handler handler = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashscreen);
        ButterKnife.bind(this);
        HandlerThread handlerThread = new HandlerThread("backgrondThread");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper(), this);
        // The one-second delay is posted to the background looper that was started just above.
        handler.sendEmptyMessageDelayed(HANDLER_JUDGE, 1000);
    }

    /**
     * 获取手机设备编号
     */
    private String getImei() {
        //获取IMEI号
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getDeviceId();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending messages means pressing back within the first second cancels the
        // navigation entirely; quitting the looper then ends the background thread.
        handler.removeCallbacksAndMessages(null);
        handler.getLooper().quit();
    }

    @Override
    public boolean handleMessage(Message msg) {

        switch (msg.what) {
            case HANDLER_JUDGE:
                // A missing flag counts as not logged in, which leads to LoginActivity.
                boolean login= JUtils.getSharedPreference().getBoolean("User_Login",false);
                if(login){
                    startActivity(new Intent(this,ShouYeActivity.class));
                }else {
                    startActivity(new Intent(this,LoginActivity.class));
                }
                finish();
                break;
            default:
                break;
        }
        // Returning true tells the Handler that the message is fully handled.
        return true;
    }
}
