package com.bradetix.and.yuntong.Ui;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jude.utils.JUtils;
import com.bradetix.and.yuntong.Data.bean1.RuleBean;
import com.bradetix.and.yuntong.Data.net.UserNetWorks;
import com.bradetix.and.yuntong.R;
import com.bradetix.and.yuntong.base.BaseActivity;

import rx.Subscriber;

/**
 * 用户注册协议（注册第一步点击协议进入），内容为服务器返回的 HTML
 */
public class HelpXEActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_fanhui;
    private TextView tv_middle;
    private TextView tv_content;

    @Override
    protected int getLayout() {
        return R.layout.activity_help_xe;
    }

    @Override
    protected void init(Bundle inBundle) {
        iv_fanhui = (ImageView) findViewById(R.id.iv_fanhui);
        tv_middle = (TextView) findViewById(R.id.tv_middle);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_middle.setText("用户注册协议");
        iv_fanhui.setOnClickListener(this);
    }

    @Override
    protected void setData() {
        showDialog();
        UserNetWorks.driverRule("DRIVER_REGISTER", new Subscriber<RuleBean>() {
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
            public void onNext(RuleBean ruleBean) {
                dissmisDialog();
                if ("SUCCESS".equals(ruleBean.getReturn_code())) {
                    RuleBean.ReturnBodyBean body = ruleBean.getReturn_body();
                    if (body != null) {
                        if (!TextUtils.isEmpty(body.getName())) {
                            tv_middle.setText(body.getName());
                        }
                        if (body.getValue() != null) {
                            tv_content.setText(Html.fromHtml(body.getValue()));
                        }
                    }
                } else if ("FAIL".equals(ruleBean.getReturn_code())) {
                    JUtils.Toast(ruleBean.getReturn_msg());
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
