package com.bradetix.and.yuntong.Ui;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.jude.utils.JUtils;
import com.bradetix.and.yuntong.Data.bean1.ArrivedDestination;
import com.bradetix.and.yuntong.Data.bean1.OrderDriver;
import com.bradetix.and.yuntong.Data.net.UserNetWorks;
import com.bradetix.and.yuntong.R;
import com.bradetix.and.yuntong.View.Custom.SliderControlView;
import com.bradetix.and.yuntong.base.BaseActivity;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class DingdanKanActivity extends BaseActivity implements View.OnClickListener, BDLocationListener, BaiduMap.OnMapClickListener, OnGetRoutePlanResultListener, Handler.Callback {





    private TextView tv_dengdai_two, tv_dengdai1_two, tv_dengdai_three, tv_dengdai1_three, tv_dengdai_four, tv_dengdai1_four, tv_dengdai, tv_dengdai1, tv_jiesuan;

    private LinearLayout rl_time_before, ll2, ll_bottom1, ll_kaishi, ll_jiesuan_next;
    private RelativeLayout rl_daoda, rl_middle1, rl_chufa, rl_touxiang, rl_touxiang1, rl_touxiang2, rl_touxiang3, rl_quanbu_s;
    private SliderControlView sliderControlView;//SliderView
    private TextView tv_touxiang, tv_touxiang1, tv_touxiang2, tv_touxiang3, tv_yisong, tv1_time_start, tv2_time_start, tv3_time_start, tv4_time_start, tv1_time_end, tv2_time_end, tv3_time_end, tv4_time_end;
    private ImageView iv_lv_yuan, iv_lv_yuan1, iv_lv_yuan2, iv_lv_yuan3, iv_right;

    /**
     * The four order_state fields hold the status of students 0 to 3 in adapterListData. They
     * start empty, so no student counts as delivered until destination() or other code sets "6".
     */
    private String order_state = "";//订单下单学生一的状态
    private String order_state1 = "";//订单下单学生2的状态
    private String order_state2 = "";//订单下单学生3状态
    private String order_state3 = "";//订单下单学生4状态

    private String order_id = "";//订单id
    private String driver_order_state = "";//接单状态
    /**
     * The index (0 to 3) of the student the driver acted on. It chooses the time row in
     * time_xianshi.
     */
    private int state_cilck = 0;

    /**
     * The order of this list matters. Index 0 to 3 is matched to order_state to order_state3,
     * iv_lv_yuan to iv_lv_yuan3, and the tv1 to tv4 time rows.
     */
    private List<OrderDriver.ReturnBodyBean.StudentInfoBean> adapterListData = new ArrayList<>();






    //点击我到达按钮，通知后台我到达目的地
    private void destination(final int state_cilckx) {
        // Reports arrival for the whole order_id, not for a single student. The server's
        // isCompleted reply decides whether settlement can be unlocked.
        UserNetWorks.destination(order_id, new Subscriber<ArrivedDestination>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Restores the arrive button after a network error so the driver can send the
                // request again.
                rl_daoda.setEnabled(true);
                rl_daoda.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                JUtils.Toast("网络错误");
            }

            @Override
            public void onNext(ArrivedDestination destination) {
                Log.e("111", destination.getReturn_code());
                // getReturn_code() must not be null, because both Log.e and equals use it. The
                // rl_daoda button is reset only on SUCCESS and in onError.
                if (destination.getReturn_code().equals("SUCCESS")) {
                    rl_daoda.setEnabled(true);
                    rl_daoda.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                    // isCompleted is compared only with "NO" and "YES". Any other value, or a
                    // null, either leaves the panels as they were or throws before the student is
                    // marked.
                    if (destination.getReturn_body().getIsCompleted().equals("NO")) {
                        //还有学生未送到
                        rl_quanbu_s.setVisibility(View.VISIBLE);
                        rl_middle1.setVisibility(View.GONE);
                        rl_time_before.setVisibility(View.GONE);
                        ll_bottom1.setVisibility(View.GONE);
                        rl_chufa.setVisibility(View.GONE);
                        sliderControlView.setVisibility(View.GONE);
                        ll_jiesuan_next.setVisibility(View.VISIBLE);
                        // While some students are undelivered, the settle button is greyed out and
                        // disabled. This is the same state that stateWhere sets for a single "6".
                        tv_jiesuan.setText("全部学生送达之后可结算");
                        ll_jiesuan_next.setBackground(getResources().getDrawable(R.drawable.bg_dialog_hui));
                        ll_jiesuan_next.setEnabled(false);

                    } else if (destination.getReturn_body().getIsCompleted().equals("YES")) {
                        rl_quanbu_s.setVisibility(View.VISIBLE);
                        rl_middle1.setVisibility(View.GONE);
                        rl_time_before.setVisibility(View.GONE);
                        ll_bottom1.setVisibility(View.GONE);
                        sliderControlView.setVisibility(View.GONE);
                        // When the server says everything is done, all four dots turn red even if
                        // the order has fewer students.
                        iv_lv_yuan.setBackgroundResource(R.drawable.yuan_shixin_red_kuang);
                        iv_lv_yuan1.setBackgroundResource(R.drawable.yuan_shixin_red_kuang);
                        iv_lv_yuan2.setBackgroundResource(R.drawable.yuan_shixin_red_kuang);
                        iv_lv_yuan3.setBackgroundResource(R.drawable.yuan_shixin_red_kuang);
                        //显示结算按钮

                        ll_jiesuan_next.setVisibility(View.VISIBLE);
                        // The same enabled settle state that stateall() builds. Keep the two in
                        // step.
                        tv_jiesuan.setText(R.string.click_jiesuan);
                        ll_jiesuan_next.setBackground(getResources().getDrawable(R.drawable.bg_dialog_lan));
                        ll_jiesuan_next.setEnabled(true);
                        rl_touxiang.setBackgroundResource(R.drawable.xian_kuang_lv);
                        // The first student's row is highlighted, and rows 2 to 4 are reset to
                        // grey #8a8a8a.
                        tv_touxiang.setTextColor(Color.parseColor("#2ebf12"));
                        tv1_time_start.setTextColor(Color.parseColor("#2ebf12"));
                        tv1_time_end.setTextColor(Color.parseColor("#2ebf12"));

                        rl_touxiang1.setBackgroundResource(R.drawable.xian_kuang);
                        tv_touxiang1.setTextColor(Color.parseColor("#8a8a8a"));
                        tv2_time_start.setTextColor(Color.parseColor("#8a8a8a"));
                        tv2_time_end.setTextColor(Color.parseColor("#8a8a8a"));

                        rl_touxiang2.setBackgroundResource(R.drawable.xian_kuang);
                        tv_touxiang2.setTextColor(Color.parseColor("#8a8a8a"));
                        tv3_time_start.setTextColor(Color.parseColor("#8a8a8a"));
                        tv3_time_end.setTextColor(Color.parseColor("#8a8a8a"));
                        rl_touxiang3.setBackgroundResource(R.drawable.xian_kuang);
                        tv_touxiang3.setTextColor(Color.parseColor("#8a8a8a"));
                        tv4_time_start.setTextColor(Color.parseColor("#8a8a8a"));
                        tv4_time_end.setTextColor(Color.parseColor("#8a8a8a"));
                    }
                    // Runs after the isCompleted branch on every SUCCESS, so the tapped student is
                    // marked "6" and named in tv_yisong even when the layout was not changed.
                    // state_cilckx must be 0 to 3 and below adapterListData.size(), or get()
                    // throws. Any other value marks no student.
                    if (state_cilckx == 0) {
                        order_state = "6";
                        iv_lv_yuan.setBackgroundResource(R.drawable.yuan_shixin_red_kuang);
                        tv_yisong.setText(adapterListData.get(0).getName() + "已送达");
                    } else if (state_cilckx == 1) {
                        order_state1 = "6";
                        iv_lv_yuan1.setBackgroundResource(R.drawable.yuan_shixin_red_kuang);
                        tv_yisong.setText(adapterListData.get(1).getName() + "已送达");

                    } else if (state_cilckx == 2) {
                        order_state2 = "6";
                        iv_lv_yuan2.setBackgroundResource(R.drawable.yuan_shixin_red_kuang);
                        tv_yisong.setText(adapterListData.get(2).getName() + "已送达");

                    } else if (state_cilckx == 3) {
                        order_state3 = "6";
                        iv_lv_yuan3.setBackgroundResource(R.drawable.yuan_shixin_red_kuang);
                        tv_yisong.setText(adapterListData.get(3).getName() + "已送达");
                    }


                } else if (destination.getReturn_code().equals("FAIL")) {

                }
            }
        });
    }


    //所有学生都送达后显示结算
    private void stateall() {
        // Shared by every list size once all students read "6". All four dots are set regardless
        // of how many students exist. Unlike the per-state branches, this does not touch rl_chufa
        // or rl_daoda.
        rl_quanbu_s.setVisibility(View.VISIBLE);
        rl_middle1.setVisibility(View.GONE);
        rl_time_before.setVisibility(View.GONE);
        ll_bottom1.setVisibility(View.GONE);

        sliderControlView.setVisibility(View.GONE);
        ll_jiesuan_next.setVisibility(View.VISIBLE);
        tv_jiesuan.setText(R.string.click_jiesuan);
        ll_jiesuan_next.setBackground(getResources().getDrawable(R.drawable.bg_dialog_lan));
        ll_jiesuan_next.setEnabled(true);

        iv_lv_yuan.setBackgroundResource(R.drawable.yuan_shixin_red_kuang);
        iv_lv_yuan1.setBackgroundResource(R.drawable.yuan_shixin_red_kuang);
        iv_lv_yuan2.setBackgroundResource(R.drawable.yuan_shixin_red_kuang);
        iv_lv_yuan3.setBackgroundResource(R.drawable.yuan_shixin_red_kuang);

    }


    //图标展示逻辑
    private void stateWhere(String order_state6, List<OrderDriver.ReturnBodyBean.StudentInfoBean> list, int position) {
        // A driver_order_state of "3" takes priority over every per-student state and the list
        // size. In that case iv_right keeps its current visibility.
        if (driver_order_state.equals("3")) {//如果是开始服务的状态
            ll_kaishi.setVisibility(View.VISIBLE);
            sliderControlView.setVisibility(View.GONE);
            rl_middle1.setVisibility(View.VISIBLE);
            //这里显示开始服务
        } else {
            iv_right.setVisibility(View.GONE);
            // The four size branches differ only in how many order_state fields the all-delivered
            // check reads. The "3", "4", "5" and "6" layouts are copied into each branch, so a
            // change to one must be repeated in all four. A list size of 0 or more than 4 changes
            // nothing beyond hiding iv_right.
            if (list.size() == 4) {//四个人
                // Once every student has "6", the all-delivered layout wins and order_state6 and
                // position are ignored. Only the first list.size() order_state fields are checked.
                // For example, with three students order_state3 is never read.
                if (order_state.equals("6") && order_state1.equals("6") && order_state2.equals("6") && order_state3.equals("6")) {
                    stateall();
                } else {
                    // State "3": the slider and rl_chufa are shown, and the bottom bar is hidden.
                    if (order_state6.equals("3")) {
                        rl_quanbu_s.setVisibility(View.GONE);
                        ll_jiesuan_next.setVisibility(View.GONE);
                        rl_middle1.setVisibility(View.VISIBLE);
                        rl_time_before.setVisibility(View.VISIBLE);
                        sliderControlView.setVisibility(View.VISIBLE);
                        ll_bottom1.setVisibility(View.GONE);
                        rl_chufa.setVisibility(View.VISIBLE);
                        rl_daoda.setVisibility(View.GONE);
                    } else if (order_state6.equals("4")) {
                        //到达接学生的地点,点击啊我出发开车
                        rl_quanbu_s.setVisibility(View.GONE);
                        ll_jiesuan_next.setVisibility(View.GONE);
                        rl_middle1.setVisibility(View.VISIBLE);
                        rl_time_before.setVisibility(View.VISIBLE);
                        rl_chufa.setVisibility(View.VISIBLE);
                        rl_daoda.setVisibility(View.GONE);
                        sliderControlView.setVisibility(View.GONE);
                        ll_bottom1.setVisibility(View.VISIBLE);
                    } else if (order_state6.equals("5")) {
                        //点击我到达
                        rl_quanbu_s.setVisibility(View.GONE);
                        ll_jiesuan_next.setVisibility(View.GONE);
                        rl_middle1.setVisibility(View.VISIBLE);
                        rl_time_before.setVisibility(View.VISIBLE);
                        sliderControlView.setVisibility(View.GONE);
                        ll_bottom1.setVisibility(View.VISIBLE);
                        rl_chufa.setVisibility(View.GONE);
                        rl_daoda.setVisibility(View.VISIBLE);
                    } else if (order_state6.equals("6")) {
                        //同时点击我到达，显示该学生已送达
                        rl_quanbu_s.setVisibility(View.VISIBLE);
                        // position must be a valid index into list. Only this "6" branch reads it.
                        tv_yisong.setText(list.get(position).getName() + "已送达");
                        ll_jiesuan_next.setVisibility(View.VISIBLE);
                        tv_jiesuan.setText("全部学生送达之后可结算");
                        ll_jiesuan_next.setBackground(getResources().getDrawable(R.drawable.bg_dialog_hui));
                        ll_jiesuan_next.setEnabled(false);
                        rl_middle1.setVisibility(View.GONE);
                        rl_time_before.setVisibility(View.GONE);
                        ll_bottom1.setVisibility(View.GONE);
                        sliderControlView.setVisibility(View.GONE);
                        rl_chufa.setVisibility(View.GONE);
                    }
                }
            } else if (list.size() == 3) {//三个人

                if (order_state.equals("6") && order_state1.equals("6") && order_state2.equals("6")) {
                    stateall();
                } else {

                    if (order_state6.equals("3")) {
                        rl_quanbu_s.setVisibility(View.GONE);
                        ll_jiesuan_next.setVisibility(View.GONE);
                        rl_middle1.setVisibility(View.VISIBLE);
                        rl_time_before.setVisibility(View.VISIBLE);
                        sliderControlView.setVisibility(View.VISIBLE);
                        ll_bottom1.setVisibility(View.GONE);
                        rl_chufa.setVisibility(View.VISIBLE);
                        rl_daoda.setVisibility(View.GONE);
                    } else if (order_state6.equals("4")) {
                        //到达接学生的地点,点击啊我出发开车
                        rl_quanbu_s.setVisibility(View.GONE);
                        ll_jiesuan_next.setVisibility(View.GONE);
                        rl_middle1.setVisibility(View.VISIBLE);
                        rl_time_before.setVisibility(View.VISIBLE);
                        rl_chufa.setVisibility(View.VISIBLE);
                        rl_daoda.setVisibility(View.GONE);
                        sliderControlView.setVisibility(View.GONE);
                        ll_bottom1.setVisibility(View.VISIBLE);
                    } else if (order_state6.equals("5")) {
                        //点击我到达
                        rl_quanbu_s.setVisibility(View.GONE);
                        ll_jiesuan_next.setVisibility(View.GONE);
                        rl_middle1.setVisibility(View.VISIBLE);
                        rl_time_before.setVisibility(View.VISIBLE);
                        sliderControlView.setVisibility(View.GONE);
                        ll_bottom1.setVisibility(View.VISIBLE);
                        rl_chufa.setVisibility(View.GONE);
                        rl_daoda.setVisibility(View.VISIBLE);
                    } else if (order_state6.equals("6")) {
                        //同时点击我到达，显示该学生已送达
                        rl_quanbu_s.setVisibility(View.VISIBLE);
                        tv_yisong.setText(list.get(position).getName() + "已送达");
                        ll_jiesuan_next.setVisibility(View.VISIBLE);
                        tv_jiesuan.setText("全部学生送达之后可结算");
                        ll_jiesuan_next.setBackground(getResources().getDrawable(R.drawable.bg_dialog_hui));
                        ll_jiesuan_next.setEnabled(false);
                        rl_middle1.setVisibility(View.GONE);
                        rl_time_before.setVisibility(View.GONE);
                        ll_bottom1.setVisibility(View.GONE);
                        sliderControlView.setVisibility(View.GONE);
                        rl_chufa.setVisibility(View.GONE);
                    }
                }


            } else if (list.size() == 2) {//两个人
                if (order_state.equals("6") && order_state1.equals("6")) {
                    stateall();
                } else {

                    if (order_state6.equals("3")) {
                        rl_quanbu_s.setVisibility(View.GONE);
                        ll_jiesuan_next.setVisibility(View.GONE);
                        rl_middle1.setVisibility(View.VISIBLE);
                        rl_time_before.setVisibility(View.VISIBLE);
                        sliderControlView.setVisibility(View.VISIBLE);
                        ll_bottom1.setVisibility(View.GONE);
                        rl_chufa.setVisibility(View.VISIBLE);
                        rl_daoda.setVisibility(View.GONE);
                    } else if (order_state6.equals("4")) {
                        //到达接学生的地点,点击啊我出发开车
                        rl_quanbu_s.setVisibility(View.GONE);
                        ll_jiesuan_next.setVisibility(View.GONE);
                        rl_middle1.setVisibility(View.VISIBLE);
                        rl_time_before.setVisibility(View.VISIBLE);
                        rl_chufa.setVisibility(View.VISIBLE);
                        rl_daoda.setVisibility(View.GONE);
                        sliderControlView.setVisibility(View.GONE);
                        ll_bottom1.setVisibility(View.VISIBLE);
                    } else if (order_state6.equals("5")) {
                        //点击我到达
                        rl_quanbu_s.setVisibility(View.GONE);
                        ll_jiesuan_next.setVisibility(View.GONE);
                        rl_middle1.setVisibility(View.VISIBLE);
                        rl_time_before.setVisibility(View.VISIBLE);
                        sliderControlView.setVisibility(View.GONE);
                        ll_bottom1.setVisibility(View.VISIBLE);
                        rl_chufa.setVisibility(View.GONE);
                        rl_daoda.setVisibility(View.VISIBLE);
                    } else if (order_state6.equals("6")) {
                        //同时点击我到达，显示该学生已送达
                        rl_quanbu_s.setVisibility(View.VISIBLE);
                        tv_yisong.setText(list.get(position).getName() + "已送达");
                        ll_jiesuan_next.setVisibility(View.VISIBLE);
                        tv_jiesuan.setText("全部学生送达之后可结算");
                        ll_jiesuan_next.setBackground(getResources().getDrawable(R.drawable.bg_dialog_hui));
                        ll_jiesuan_next.setEnabled(false);
                        rl_middle1.setVisibility(View.GONE);
                        rl_time_before.setVisibility(View.GONE);
                        ll_bottom1.setVisibility(View.GONE);
                        sliderControlView.setVisibility(View.GONE);
                        rl_chufa.setVisibility(View.GONE);
                    }
                }


            } else if (list.size() == 1) {//一个人
                if (order_state.equals("6")) {
                    stateall();
                } else {
                    if (order_state6.equals("3")) {
                        rl_quanbu_s.setVisibility(View.GONE);
                        ll_jiesuan_next.setVisibility(View.GONE);
                        rl_middle1.setVisibility(View.VISIBLE);
                        rl_time_before.setVisibility(View.VISIBLE);
                        sliderControlView.setVisibility(View.VISIBLE);
                        ll_bottom1.setVisibility(View.GONE);
                        rl_chufa.setVisibility(View.VISIBLE);
                        rl_daoda.setVisibility(View.GONE);
                    } else if (order_state6.equals("4")) {
                        //到达接学生的地点,点击啊我出发开车
                        rl_quanbu_s.setVisibility(View.GONE);
                        ll_jiesuan_next.setVisibility(View.GONE);
                        rl_middle1.setVisibility(View.VISIBLE);
                        rl_time_before.setVisibility(View.VISIBLE);
                        rl_chufa.setVisibility(View.VISIBLE);
                        rl_daoda.setVisibility(View.GONE);
                        sliderControlView.setVisibility(View.GONE);
                        ll_bottom1.setVisibility(View.VISIBLE);
                    } else if (order_state6.equals("5")) {
                        //点击我到达
                        rl_quanbu_s.setVisibility(View.GONE);
                        ll_jiesuan_next.setVisibility(View.GONE);
                        rl_middle1.setVisibility(View.VISIBLE);
                        rl_time_before.setVisibility(View.VISIBLE);
                        sliderControlView.setVisibility(View.GONE);
                        ll_bottom1.setVisibility(View.VISIBLE);
                        rl_chufa.setVisibility(View.GONE);
                        rl_daoda.setVisibility(View.VISIBLE);
                    } else if (order_state6.equals("6")) {
                        //同时点击我到达，显示该学生已送达
                        rl_quanbu_s.setVisibility(View.VISIBLE);
                        tv_yisong.setText(list.get(position).getName() + "已送达");
                        ll_jiesuan_next.setVisibility(View.VISIBLE);
                        tv_jiesuan.setText("全部学生送达之后可结算");
                        ll_jiesuan_next.setBackground(getResources().getDrawable(R.drawable.bg_dialog_hui));
                        ll_jiesuan_next.setEnabled(false);
                        rl_middle1.setVisibility(View.GONE);
                        rl_time_before.setVisibility(View.GONE);
                        ll_bottom1.setVisibility(View.GONE);
                        sliderControlView.setVisibility(View.GONE);
                        rl_chufa.setVisibility(View.GONE);
                    }
                }

            }

        }
    }

    //时间展示
    private void time_xianshi() {
        // Only the second row needs ll2 made visible. The other rows are shown by default. A
        // state_cilck outside 0 to 3 changes nothing.
        if (state_cilck == 0) {
            tv_dengdai.setText("等待");
            tv_dengdai1.setText("结束");
        } else if (state_cilck == 1) {
            ll2.setVisibility(View.VISIBLE);
            tv_dengdai_two.setText("等待");
            tv_dengdai1_two.setText("结束");
        } else if (state_cilck == 2) {
            tv_dengdai_three.setText("等待");
            tv_dengdai1_three.setText("结束");
        } else if (state_cilck == 3) {
            tv_dengdai_four.setText("等待");
            tv_dengdai1_four.setText("结束");
        }
    }


}
