/*
 * Lets a driver cancel an order. init reads the order id and start time from the intent, and
 * setData shows the formatted start time. submit joins the selected reason with the typed note and
 * sends it. A SUCCESS reply posts a close request on EventBus and finishes this page; a FAIL reply
 * only shows the server message. A loading dialog covers the request and is closed by onError and
 * onNext.
 */
package com.bradetix.and.yuntong.Ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jude.utils.JUtils;
import com.bradetix.and.yuntong.Data.bean1.CancelOrder;
import com.bradetix.and.yuntong.Data.net.UserNetWorks;
import com.bradetix.and.yuntong.R;
import com.bradetix.and.yuntong.Utils.AppCommond;
import com.bradetix.and.yuntong.Utils.TimeUtil;
import com.bradetix.and.yuntong.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

/**
 * 取消订单：选择原因（可补充说明）后提交
 * 由首页和订单页的右上角菜单进入，extra："OrderId"、"startTime"（秒）
 */
public class CancelActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_fanhui;
    private TextView tv_middle;
    private TextView tv_start_time;
    private RadioGroup rg_reason;
    private EditText et_reason;
    private Button bt_cancel_submit;
    private String orderId;
    private String startTime;

    @Override
    protected int getLayout() {
        return R.layout.activity_cancel;
    }

    @Override
    protected void init(Bundle inBundle) {
        // getStringExtra gives null for a missing extra; both values are passed on unchanged.
        orderId = getIntent().getStringExtra("OrderId");
        startTime = getIntent().getStringExtra("startTime");
        iv_fanhui = (ImageView) findViewById(R.id.iv_fanhui);
        tv_middle = (TextView) findViewById(R.id.tv_middle);
        tv_middle.setText("取消订单");
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        rg_reason = (RadioGroup) findViewById(R.id.rg_reason);
        et_reason = (EditText) findViewById(R.id.et_reason);
        bt_cancel_submit = (Button) findViewById(R.id.bt_cancel_submit);
        iv_fanhui.setOnClickListener(this);
        bt_cancel_submit.setOnClickListener(this);
    }

    @Override
    protected void setData() {
        // An empty formatted time hides the row instead of showing a bare label.
        String time = TimeUtil.getStrTime2(startTime);
        if (TextUtils.isEmpty(time)) {
            tv_start_time.setVisibility(View.GONE);
        } else {
            tv_start_time.setText("出发时间：" + time);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_fanhui:
                finish();
                break;
            case R.id.bt_cancel_submit:
                submit();
                break;
        }
    }

    /**
     * 原因 = 选中的原因 + 补充说明
     */
    private void submit() {
        String reason = "";
        // With no option selected, the checked id is -1, the lookup returns null, and reason stays
        // empty.
        RadioButton checked = (RadioButton) findViewById(rg_reason.getCheckedRadioButtonId());
        if (checked != null) {
            reason = checked.getText().toString();
        }
        // The note is trimmed, so whitespace alone counts as no note.
        String other = et_reason.getText().toString().trim();
        if (!TextUtils.isEmpty(other)) {
            // Example: option "A" plus note "B" gives "A，B" with a full-width comma; a note with
            // no option becomes the whole reason.
            reason = TextUtils.isEmpty(reason) ? other : reason + "，" + other;
        }
        // A blank reason stops here, before the dialog opens, so no request goes out.
        if (TextUtils.isEmpty(reason)) {
            JUtils.Toast("请选择取消原因");
            return;
        }
        showDialog();
        UserNetWorks.cancelOrder(orderId, reason, new Subscriber<CancelOrder>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                dissmisDialog();
                e.printStackTrace();
                JUtils.Toast("网络连接失败");
            }

            @Override
            public void onNext(CancelOrder cancelOrder) {
                dissmisDialog();
                // A code other than SUCCESS or FAIL only closes the dialog and leaves the page
                // open.
                if ("SUCCESS".equals(cancelOrder.getReturn_code())) {
                    JUtils.Toast("订单已取消");
                    // 订单页（若开着）随之关闭；首页 onResume 时重新查询订单
                    AppCommond appCommond = new AppCommond.Builder()
                            .setOpration(AppCommond.CLOSE_ACTIVITY)
                            .setRequestcloseAcname("1", DingdanKanActivity.class.getSimpleName())
                            .build();
                    EventBus.getDefault().post(appCommond);
                    finish();
                } else if ("FAIL".equals(cancelOrder.getReturn_code())) {
                    JUtils.Toast(cancelOrder.getReturn_msg());
                }
            }
        });
    }
}
