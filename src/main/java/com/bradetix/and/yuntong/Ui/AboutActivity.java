/*
 * Shows the about-us text. The title is set locally first, then setData requests the ABOUT_US
 * guide, and the shared subscriber fills the title and body from the reply.
 */
package com.bradetix.and.yuntong.Ui;

import android.os.Bundle;

import com.bradetix.and.yuntong.Data.bean1.GuidBean;
import com.bradetix.and.yuntong.Data.net.UserNetWorks;

/**
 * 关于我们（首页侧边菜单进入），内容为服务器返回的 HTML
 */
public class AboutActivity extends GuideTextActivity {

    @Override
    protected void init(Bundle inBundle) {
        super.init(inBundle);
        tv_middle.setText("关于我们");
    }

    @Override
    protected void setData() {
        UserNetWorks.userguid("ABOUT_US", this.<GuidBean>guideSubscriber());
    }
}
