/*
 * Settings menu screen with a title, a back icon and four rows. Each row tap starts its own
 * activity with a plain intent and no extras: fee standard, help, customer service or share. The
 * back icon finishes this screen.
 */
package com.bradetix.and.yuntong.Ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradetix.and.yuntong.R;
import com.bradetix.and.yuntong.base.BaseActivity;

/**
 * 更多设置
 */

public class MoreShezhiActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_middle;
    private ImageView iv_fanhui, iv_right;
    /**
     * Row containers that act as buttons for the four destinations handled in onClick.
     */
    private RelativeLayout rl_moreshezhi_shofuei, rl_moreshezhi_help, rl_moreshezhi_kefu,rl_moreshezhi_share;

    @Override
    protected int getLayout() {
        return R.layout.activity_more_shezhi;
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
        // The title text comes from a string resource, so the shared header layout shows this
        // screen's name.
        tv_middle.setText(R.string.more_shezhi);
        rl_moreshezhi_shofuei = (RelativeLayout) findViewById(R.id.rl_moreshezhi_shofuei);
        rl_moreshezhi_help = (RelativeLayout) findViewById(R.id.rl_moreshezhi_help);
        rl_moreshezhi_kefu = (RelativeLayout) findViewById(R.id.rl_moreshezhi_kefu);
        rl_moreshezhi_share=(RelativeLayout)findViewById(R.id.rl_moreshezhi_share);
        iv_fanhui.setOnClickListener(this);
        iv_right.setOnClickListener(this);
        rl_moreshezhi_shofuei.setOnClickListener(this);
        rl_moreshezhi_help.setOnClickListener(this);
        rl_moreshezhi_kefu.setOnClickListener(this);
        rl_moreshezhi_share.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Taps on iv_right match no case and do nothing. Row taps leave this screen open beneath
        // the activity they start.
        switch (v.getId()) {
            case R.id.iv_fanhui:
                finish();
                break;
            //收费标准
            case R.id.rl_moreshezhi_shofuei:
                Intent intent = new Intent(this,ShoufeiBiaozhunActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_moreshezhi_help:
                Intent intent3 = new Intent(this,HelpActivity.class);
                startActivity(intent3);
                break;
            //客服
            case R.id.rl_moreshezhi_kefu:
                Intent intent1 = new Intent(this,MoreShezhiKefuActivity.class);
                startActivity(intent1);
                break;
            //分享
            case R.id.rl_moreshezhi_share:
                Intent intent2 = new Intent(this,MoreShezhiFenXiangActivity.class);
                startActivity(intent2);
                break;
        }
    }
}
