/*
 * Shows one centered line naming the route node passed in the intent. The activity is listed in
 * DingdanKanActivity.activityList from onCreate until onDestroy.
 */
package com.bradetix.and.yuntong.baidu;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.bradetix.and.yuntong.Ui.DingdanKanActivity;

/**
 * 导航页：显示导航的起点
 */
public class BNDemoGuideActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 加入列表，订单页据此不再重复打开导航页
        DingdanKanActivity.activityList.add(this);

        // The starting intent must carry a BNRoutePlanNode under ROUTE_PLAN_NODE; getName is
        // called on it directly.
        BNRoutePlanNode node = (BNRoutePlanNode) getIntent().getSerializableExtra(DingdanKanActivity.ROUTE_PLAN_NODE);
        TextView tv = new TextView(this);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(18);
        tv.setText("正在导航\n" + node.getName());
        setContentView(tv);
    }

    @Override
    protected void onDestroy() {
        DingdanKanActivity.activityList.remove(this);
        super.onDestroy();
    }
}
