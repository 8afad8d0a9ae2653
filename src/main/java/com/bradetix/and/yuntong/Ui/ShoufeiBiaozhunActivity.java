/*
 * Shows the fee standard. A local title is set first, then the DRIVER_CHARGE text arrives through
 * driverService and the shared subscriber, which replaces the title on success.
 */
package com.bradetix.and.yuntong.Ui;

import android.os.Bundle;

import com.bradetix.and.yuntong.Data.bean1.ServiceBean;
import com.bradetix.and.yuntong.Data.net.UserNetWorks;

/**
 * 收费标准（更多设置进入），内容为服务器返回的 HTML
 */
public class ShoufeiBiaozhunActivity extends GuideTextActivity {

    @Override
    protected void init(Bundle inBundle) {
        super.init(inBundle);
        tv_middle.setText("收费标准");
    }

    @Override
    protected void setData() {
        UserNetWorks.driverService("DRIVER_CHARGE", this.<ServiceBean>guideSubscriber());
    }
}
