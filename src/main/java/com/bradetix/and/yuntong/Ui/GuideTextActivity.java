/*
 * Base page for one server-provided guide. init binds the title, body and back button, and
 * subclasses send their request in setData with guideSubscriber. A SUCCESS reply sets the title
 * from the body's name and renders its HTML value; FAIL shows the server message.
 */
package com.bradetix.and.yuntong.Ui;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jude.utils.JUtils;
import com.bradetix.and.yuntong.Data.bean1.GuidBean;
import com.bradetix.and.yuntong.R;
import com.bradetix.and.yuntong.base.BaseActivity;

import rx.Subscriber;

/**
 * 显示一篇服务器返回的说明（con-fun/user-guide 的 name 作标题，HTML value 作正文）：
 * 关于我们、用户注册协议、收费标准
 */
public abstract class GuideTextActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_fanhui;
    protected TextView tv_middle;
    private TextView tv_content;

    @Override
    protected int getLayout() {
        return R.layout.activity_guide_text;
    }

    @Override
    protected void init(Bundle inBundle) {
        iv_fanhui = (ImageView) findViewById(R.id.iv_fanhui);
        tv_middle = (TextView) findViewById(R.id.tv_middle);
        tv_content = (TextView) findViewById(R.id.tv_content);
        iv_fanhui.setOnClickListener(this);
    }

    /**
     * 加载说明的回调
     */
    protected <T extends GuidBean> Subscriber<T> guideSubscriber() {
        // The loading dialog opens as soon as the subscriber is made, so create it only when the
        // request goes out; onError and onNext close it.
        showDialog();
        return new Subscriber<T>() {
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
            public void onNext(T guidBean) {
                dissmisDialog();
                if ("SUCCESS".equals(guidBean.getReturn_code())) {
                    // The server name replaces whatever title the subclass set in init.
                    tv_middle.setText(guidBean.getReturn_body().getName());
                    // Html.fromHtml turns the HTML value into styled text, so tags render as
                    // formatting.
                    tv_content.setText(Html.fromHtml(guidBean.getReturn_body().getValue()));
                } else if ("FAIL".equals(guidBean.getReturn_code())) {
                    JUtils.Toast(guidBean.getReturn_msg());
                }
            }
        };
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
