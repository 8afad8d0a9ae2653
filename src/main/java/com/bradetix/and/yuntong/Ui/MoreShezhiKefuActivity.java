/*
 * Customer-service screen. On start it requests the SERVICE_HOTLINE value, shows it, and keeps it
 * in kefu_phone. Tapping the call row opens the dialer with that number, and the back icon
 * finishes the screen.
 */
package com.bradetix.and.yuntong.Ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jude.utils.JUtils;
import com.bradetix.and.yuntong.Data.bean1.CusTomlinesBean;
import com.bradetix.and.yuntong.Data.net.UserNetWorks;
import com.bradetix.and.yuntong.R;
import com.bradetix.and.yuntong.base.BaseActivity;

import rx.Subscriber;

/**
 * 客服
 */

public class MoreShezhiKefuActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_middle, tv_more_shezhi_phone;
    private ImageView iv_fanhui, iv_right;
    private LinearLayout ll_boda_phone;
    /**
     * Empty until a SUCCESS reply fills it. A tap before then opens the dialer with just "tel:".
     */
    private String kefu_phone = "";


    @Override
    protected int getLayout() {
        return R.layout.activity_more_shezhi_kefu;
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
        tv_middle = (TextView) findViewById(R.id.tv_middle);
        tv_middle.setText(R.string.ke_fu);
        tv_more_shezhi_phone = (TextView) findViewById(R.id.tv_more_shezhi_phone);
        ll_boda_phone = (LinearLayout) findViewById(R.id.ll_boda_phone);
        // The request is sent before the listeners are set, but its reply is handled later, so the
        // order does not affect the taps.
        getData();
        iv_fanhui.setOnClickListener(this);
        iv_right.setOnClickListener(this);
        ll_boda_phone.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_fanhui:
                finish();
                break;
            //拨打电话
            case R.id.ll_boda_phone:
                // ACTION_DIAL only opens the dialer with the number filled in. The user still
                // places the call, so no call permission is needed.
                Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + kefu_phone));
                startActivity(dialIntent);
                break;
        }
    }



    private void getData() {
        UserNetWorks.CustomLines("SERVICE_HOTLINE", new Subscriber<CusTomlinesBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // An error only prints the stack trace, and the number stays empty.
                e.printStackTrace();
            }

            @Override
            public void onNext(CusTomlinesBean cusTomlinesBean) {
                // SUCCESS updates both the stored number and the shown text. FAIL shows the server
                // message, and other codes are ignored.
                if (cusTomlinesBean.getReturn_code().equals("SUCCESS")) {
                    kefu_phone=cusTomlinesBean.getReturn_body().getService_hotline();
                    tv_more_shezhi_phone.setText(kefu_phone);
                } else if (cusTomlinesBean.getReturn_code().equals("FAIL")) {
                    JUtils.Toast(cusTomlinesBean.getReturn_msg());
                }
            }
        });

    }
}
