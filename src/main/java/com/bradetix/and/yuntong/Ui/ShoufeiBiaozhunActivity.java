package com.bradetix.and.yuntong.Ui;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jude.utils.JUtils;
import com.bradetix.and.yuntong.Data.bean1.ServiceBean;
import com.bradetix.and.yuntong.Data.net.UserNetWorks;
import com.bradetix.and.yuntong.R;
import com.bradetix.and.yuntong.base.BaseActivity;

import rx.Subscriber;

/**
 * 收费标准（更多设置进入），内容为服务器返回的 HTML
 */
public class ShoufeiBiaozhunActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_fanhui;
    private TextView tv_middle;
    private TextView tv_content;

    @Override
    protected int getLayout() {
        return R.layout.activity_shoufei_biaozhun;
    }

    @Override
    protected void init(Bundle inBundle) {
        iv_fanhui = (ImageView) findViewById(R.id.iv_fanhui);
        tv_middle = (TextView) findViewById(R.id.tv_middle);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_middle.setText("收费标准");
        iv_fanhui.setOnClickListener(this);
    }

    @Override
    protected void setData() {
        showDialog();
        UserNetWorks.driverService("DRIVER_CHARGE", new Subscriber<ServiceBean>() {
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
            public void onNext(ServiceBean serviceBean) {
                dissmisDialog();
                if ("SUCCESS".equals(serviceBean.getReturn_code())) {
                    ServiceBean.ReturnBodyBean body = serviceBean.getReturn_body();
                    if (body != null) {
                        if (!TextUtils.isEmpty(body.getName())) {
                            tv_middle.setText(body.getName());
                        }
                        if (body.getValue() != null) {
                            tv_content.setText(Html.fromHtml(body.getValue()));
                        }
                    }
                } else if ("FAIL".equals(serviceBean.getReturn_code())) {
                    JUtils.Toast(serviceBean.getReturn_msg());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_fanhui:
                finish();
                break;
        }
    }
}
