/*
 * Shows the registration agreement. A local title is set first, then the DRIVER_REGISTER text
 * arrives through driverRule and the shared subscriber, which replaces the title on success.
 */
package com.bradetix.and.yuntong.Ui;

import android.os.Bundle;

import com.bradetix.and.yuntong.Data.bean1.RuleBean;
import com.bradetix.and.yuntong.Data.net.UserNetWorks;

/**
 * 用户注册协议（注册第一步点击协议进入），内容为服务器返回的 HTML
 */
public class HelpXEActivity extends GuideTextActivity {

    @Override
    protected void init(Bundle inBundle) {
        super.init(inBundle);
        tv_middle.setText("用户注册协议");
    }

    @Override
    protected void setData() {
        UserNetWorks.driverRule("DRIVER_REGISTER", this.<RuleBean>guideSubscriber());
    }
}
