/*
 * Shows the fare breakdown of a driver order: distance, congestion time and waiting time, each
 * with its charge, plus the total. The driver can then confirm settlement. The figures come from
 * Intent extras when order_tiaozhuan is "0", or from the server through orderSettlement when it is
 * "1". Confirming calls confirmSettlement with driver_order_id. On SUCCESS that call closes the
 * screen and chains to setInitAddress, which sends empty values to the server and clears the
 * cached jiedan_didian entry.
 */
package com.bradetix.and.yuntong.Ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jude.utils.JUtils;
import com.bradetix.and.yuntong.Data.bean1.ConfirmSettlement;
import com.bradetix.and.yuntong.Data.bean1.OrderSettlement;
import com.bradetix.and.yuntong.Data.bean1.SetInitAddress;
import com.bradetix.and.yuntong.Data.net.UserNetWorks;
import com.bradetix.and.yuntong.R;
import com.bradetix.and.yuntong.base.BaseActivity;

import rx.Subscriber;

/**
 * 说明:订单结算详情页面
 */
public class DingdanJiesuanActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_middle, tv_licheng1, tv_feiyong_xingshi1, tv_yongdu1, tv_feiyong_yongdu1
            , tv_dengdai1, tv_feiyong_dengdai1, tv_feiyong_zong1;
    private ImageView iv_jiesuan_fanhui, iv_jiesuan_right;
    private LinearLayout ll_feiyong_next;
    /**
     * driver_order_id is the key for both server calls. order_tiaozhuan decides where the figures
     * come from.
     */
    private String driver_order_id, order_tiaozhuan;
    /**
     * Extras are read as strings and put on screen as they are, with no formatting or checks.
     */
    private String congestionMoney, waitMoney, kmMoney, totalMoney, congestionTime, waitTime, km;
    private String order_state_jissuan;

    @Override
    protected int getLayout() {
        return R.layout.activity_dingdan_jiesuan;
    }

    @Override
    protected void setData() {

    }

    @Override
    protected void init(Bundle inBundle) {
        initView();

    }

    private void initView() {

        iv_jiesuan_fanhui = (ImageView) findViewById(R.id.iv_fanhui);
        iv_jiesuan_right = (ImageView) findViewById(R.id.iv_right);
        tv_middle = (TextView) findViewById(R.id.tv_middle);
        tv_middle.setText(R.string.dingdan_jiesuan);
        tv_licheng1 = (TextView) findViewById(R.id.tv_licheng1);
        tv_feiyong_xingshi1 = (TextView) findViewById(R.id.tv_feiyong_xingshi1);
        tv_yongdu1 = (TextView) findViewById(R.id.tv_yongdu1);
        tv_feiyong_yongdu1 = (TextView) findViewById(R.id.tv_feiyong_yongdu1);
        tv_dengdai1 = (TextView) findViewById(R.id.tv_dengdai1);
        tv_feiyong_dengdai1 = (TextView) findViewById(R.id.tv_feiyong_dengdai1);
        tv_feiyong_zong1 = (TextView) findViewById(R.id.tv_feiyong_zong1);
        ll_feiyong_next = (LinearLayout) findViewById(R.id.ll_feiyong_next);
        iv_jiesuan_fanhui.setOnClickListener(this);
        iv_jiesuan_right.setOnClickListener(this);
        ll_feiyong_next.setOnClickListener(this);

        Intent intent = getIntent();
        order_tiaozhuan = intent.getStringExtra("order_tiaozhuan");
        // Read from the same Intent, because getIntent returns the Intent that started this
        // activity.
        driver_order_id = getIntent().getStringExtra("driver_order_id");

        //费用明细随 Intent 传入时直接显示，否则向服务器查询
        if (order_tiaozhuan.equals("0")) {
            congestionMoney = intent.getStringExtra("congestionMoney");
            waitMoney = intent.getStringExtra("waitMoney");
            kmMoney = intent.getStringExtra("kmMoney");
            totalMoney = intent.getStringExtra("totalMoney");
            congestionTime = intent.getStringExtra("congestionTime");
            waitTime = intent.getStringExtra("waitTime");
            km = intent.getStringExtra("km");

            tv_feiyong_xingshi1.setText(kmMoney);
            tv_feiyong_yongdu1.setText(congestionMoney);
            tv_feiyong_dengdai1.setText(waitMoney);
            tv_feiyong_zong1.setText(totalMoney);
            tv_licheng1.setText(km);
            tv_yongdu1.setText(congestionTime);
            tv_dengdai1.setText(waitTime);
        } else if (order_tiaozhuan.equals("1")) {
            orderSettlement();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_feiyong_next:
                confirmSettlement();
                break;
            case R.id.iv_fanhui:
                finish();
                break;
            // The right-hand icon only closes the screen, just like the back icon.
            case R.id.iv_right:
                finish();
                break;
            default:
                break;

        }
    }

    //结算
    private void confirmSettlement() {
        // On SUCCESS the screen closes and the start point is cleared. FAIL only closes the
        // screen. A network error leaves the screen open with a message.
        UserNetWorks.confirmSettlement(driver_order_id, new Subscriber<ConfirmSettlement>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                JUtils.Toast("网络错误");
            }

            @Override
            public void onNext(ConfirmSettlement confirmSettlement) {
                // finish() only asks for the activity to close. The setInitAddress request is
                // still sent, and its callback still runs after this.
                if (confirmSettlement.getReturn_code().equals("SUCCESS")) {
                    finish();
                    setInitAddress();
                } else if (confirmSettlement.getReturn_code().equals("FAIL")) {
                    finish();

                }
            }
        });
    }

    //设置初始点为空
    private void setInitAddress() {
        // Empty strings for all three arguments clear the start point on the server.
        UserNetWorks.setInitAddress("", "", "", new Subscriber<SetInitAddress>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                JUtils.Toast("网络错误");

            }

            @Override
            public void onNext(SetInitAddress setInitAddress) {
                // The server's message is shown for every reply, whatever its return code.
                JUtils.Toast(setInitAddress.getReturn_msg());
                if (setInitAddress.getReturn_code().equals("SUCCESS")) {
                    SharedPreferences sp = JUtils.getSharedPreference();
                    SharedPreferences.Editor spEd = sp.edit();
                    // The cached start point is cleared to match the server.
                    spEd.putString("jiedan_didian", "");
                    spEd.commit();
                    finish();
                } else if (setInitAddress.equals("FATL")) {
                    JUtils.Toast(setInitAddress.getReturn_msg());
                }
            }
        });
    }

    /**
     * 查询订单结算信息
     */
    private void orderSettlement() {
        // Fills the same seven views as the Intent path, using the server's return body.
        UserNetWorks.orderSettlement(driver_order_id, new Subscriber<OrderSettlement>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                JUtils.Toast("网络错误");
            }

            @Override
            public void onNext(OrderSettlement orderSettlement) {
                if (orderSettlement.getReturn_code().equals("SUCCESS")) {
                    Log.i("orderSettlement", orderSettlement.toString());
                    tv_feiyong_xingshi1.setText(orderSettlement.getReturn_body().getKmMoney());
                    tv_feiyong_yongdu1.setText(orderSettlement.getReturn_body().getCongestionMoney());
                    tv_feiyong_dengdai1.setText(orderSettlement.getReturn_body().getWaitMoney());
                    tv_feiyong_zong1.setText(orderSettlement.getReturn_body().getTotalMoney());
                    tv_licheng1.setText(orderSettlement.getReturn_body().getKm());
                    // The + "" makes the value a String whatever its type, so setText treats it as
                    // text.
                    tv_yongdu1.setText(orderSettlement.getReturn_body().getCongestionTime() + "");
                    tv_dengdai1.setText(orderSettlement.getReturn_body().getWaitTime() + "");
                } else if (orderSettlement.getReturn_code().equals("FAIL")) {
                    // On FAIL the server's message is shown and the fields keep their layout
                    // defaults.
                    JUtils.Toast(orderSettlement.getReturn_msg());
                }
            }
        });
    }


}
