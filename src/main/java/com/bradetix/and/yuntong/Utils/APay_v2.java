/*
 * Runs a payment through the payment SDK's PayTask and reports the outcome through EventBus. Call
 * getInstance, then setContext with an Activity, because the worker thread casts the context, and
 * then doPay_v2. The pay call blocks, so it runs on a new thread, and the first ";"-separated part
 * of the result goes to mHandler. The handler keeps only the digits, toasts, posts an AliPayResult
 * and then clears both the context and the singleton, so the next payment gets a fresh instance.
 */
package com.bradetix.and.yuntong.Utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.bradetix.and.yuntong.Data.bean1.AliPayResult;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class APay_v2 {
    private Context context;

    private static APay_v2 instance = null;

    public static APay_v2 getInstance() {
        if (instance == null) {
            instance = new APay_v2();
        }
        return instance;
    }

    private APay_v2() {

    }

    public APay_v2 setContext(Context context) {
        this.context = context;
        return this;
    }

    private static final int SDK_PAY_FLAG = 1;


    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    String result = (String) msg.obj;
                    Log.e("handleMessage", result);
                    String resultStatus = processResult(result);
                    // Status 9000 is the only one that posts AliPayResult(true); 8000 and every
                    // other status post false.
                    if (resultStatus.equals("9000")) {
                        Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
                        //支付成功，通知订单的
                        EventBus.getDefault().post(new AliPayResult(true));
                    } else if (resultStatus.equals("8000")) {
                        Toast.makeText(context, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        //支付结果确认中，也通知订单的
                        EventBus.getDefault().post(new AliPayResult(false));
                    } else {
                        Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
                        EventBus.getDefault().post(new AliPayResult(false));
                    }
                    break;
                }
                default:
                    break;
            }
            // Clearing these fields lets getInstance build a new object next time and drops the
            // reference to the Activity; an empty pay result never reaches this point.
            context = null;
            instance = null;
        }
    };

    /**
     * Removes every non-digit, so "resultStatus={9000}" becomes "9000"; input without digits gives
     * "".
     */
    public String processResult(String s) {
        Pattern pattern = Pattern.compile("[^0-9]");
        Matcher matcher = pattern.matcher(s);
        return matcher.replaceAll("");
    }

    public void doPay_v2(final String payInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask((Activity) APay_v2.this.context);
                String result = alipay.pay(payInfo, true);
                if (!TextUtils.isEmpty(result)) {
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    // Only the text before the first semicolon is passed on, so processResult sees
                    // the status field alone.
                    msg.obj = result.split("\\;")[0];
                    mHandler.sendMessage(msg);
                }
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
