package com.bradetix.and.yuntong.baidu;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.bradetix.and.yuntong.Ui.DingdanKanActivity;

/**
 * 导航页：显示导航节点的描述
 */
public class BNDemoGuideActivity extends Activity {

    private BNRoutePlanNode mBNRoutePlanNode = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 加入列表，订单页据此不再重复打开导航页
        DingdanKanActivity.activityList.add(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mBNRoutePlanNode = (BNRoutePlanNode) bundle.getSerializable(DingdanKanActivity.ROUTE_PLAN_NODE);
        }

        TextView tv = new TextView(this);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(18);
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        tv.setPadding(padding, padding, padding, padding);
        tv.setText("正在导航\n" + describe(mBNRoutePlanNode));
        setContentView(tv);
    }

    private static String describe(BNRoutePlanNode node) {
        if (node == null) {
            return "";
        }
        String text = node.getName() == null ? "" : node.getName();
        if (!TextUtils.isEmpty(node.getDescription())) {
            text += "\n" + node.getDescription();
        }
        return text;
    }

    @Override
    protected void onDestroy() {
        DingdanKanActivity.activityList.remove(this);
        super.onDestroy();
    }
}
