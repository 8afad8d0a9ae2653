package com.bradetix.and.yuntong.Ui;
import android.content.SharedPreferences;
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
import com.bradetix.and.yuntong.Data.bean1.ArrivedParking;
import com.bradetix.and.yuntong.Data.bean1.Departure;
import com.bradetix.and.yuntong.Data.bean1.OrderDriver;
import com.bradetix.and.yuntong.Data.net.UserNetWorks;
import com.bradetix.and.yuntong.R;
import com.bradetix.and.yuntong.Utils.TimeUtil;
import com.bradetix.and.yuntong.View.Custom.SliderControlView;
import com.bradetix.and.yuntong.base.BaseActivity;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Subscriber;

/**
 * Handles up to four slots, indices 0 to 3. Each slot has its own flag, order state, countdown,
 * handler, runnable and saved-time key ("currentTime", "currentTime1" and so on), and the index
 * picks which set is used.
 */
public class DingdanKanActivity extends BaseActivity implements View.OnClickListener, BDLocationListener, BaiduMap.OnMapClickListener, OnGetRoutePlanResultListener, Handler.Callback {

    private boolean flag_stateclick, flag_stateclick1, flag_stateclick2, flag_stateclick3;
    private RelativeLayout rl_chufa, rl_daoda;
    private LinearLayout ll_bottom1;
    private SliderControlView sliderControlView;
    private ImageView iv_lv_yuan, iv_lv_yuan1, iv_lv_yuan2, iv_lv_yuan3;
    private TextView tv2, tv3;
    private String departure_time = "", order_state = "", order_state1 = "", order_state2 = "", order_state3 = "", order_id = "";
    /**
     * Per-slot countdown values. A value above 0 lets getTimeCha post that slot's runnable;
     * departure() sets the slot's value to 1.
     */
    private long time = 0, time1 = 0, time2 = 0, time3 = 0;
    private long startOffTime = 0;


    private Handler handler1 = new Handler();
    private Handler handler2 = new Handler();
    private Handler handler3 = new Handler();
    private Handler handler4 = new Handler();

    Runnable runnable;
    Runnable runnable1;
    Runnable runnable2;
    Runnable runnable3;


    private int state_cilck = 0;
    private List<OrderDriver.ReturnBodyBean.StudentInfoBean> adapterListData = new ArrayList<>();


    /**
     * Fills the countdowns from departure_time ("yyyy-MM-dd HH:mm:ss", parsed in the default time
     * zone). A parse failure is caught and printed, so no counter changes and no runnable is
     * posted.
     */
    private void getTimeCha(String departure_time) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d1 = null;
        Date d2 = null;
        try {
            d2 = new Date(System.currentTimeMillis());
            d1 = df.parse(departure_time);
            // Integer division truncates toward zero, so if departure is in the past, days, hours,
            // minutes and s all come out zero or negative.
            long diff = d1.getTime() - d2.getTime();// 这样得到的差值是毫秒级别
            long days = diff / (1000 * 60 * 60 * 24);
            long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
            long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);
            long s = diff / 1000 - 24 * days * 60 * 60 - 60 * hours * 60 - 60 * minutes;
            long s2 = 60 * hours + minutes;
            // 剩余秒数不小于0且不足一天时 走这里
            if (s >= 0 && (days == 0)) {
                // Remaining seconds plus a 60-second margin. For example, 10 min 30 s ahead gives
                // 600 + 30 + 60 = 690.
                time = 60 * hours * 60 + 60 * minutes + s + 60;
                time1 = 60 * hours * 60 + 60 * minutes + s + 60;
                time2 = 60 * hours * 60 + 60 * minutes + s + 60;
                time3 = 60 * hours * 60 + 60 * minutes + s + 60;
            }
            // 当时间小于0 时 走这里
            else if (s <= 0 && (days == 0)) {
                // Counts down 60 units from the arrival time saved under this slot's key, in the
                // units of TimeUtil.getCurTimeLong1(). For example, saved 1000 and now 1020 gives
                // 40. Once more than 60 have passed, the old value is kept. A missing key reads as
                // 1.
                if ((TimeUtil.getCurTimeLong1() - JUtils.getSharedPreference().getLong("currentTime", 1)) <= 60) {
                    time = 60 - TimeUtil.getCurTimeLong1() + JUtils.getSharedPreference().getLong("currentTime", 1);
                }
                if ((TimeUtil.getCurTimeLong1() - JUtils.getSharedPreference().getLong("currentTime1", 1)) <= 60) {
                    time1 = 60 - TimeUtil.getCurTimeLong1() + JUtils.getSharedPreference().getLong("currentTime1", 1);
                }
                if ((TimeUtil.getCurTimeLong1() - JUtils.getSharedPreference().getLong("currentTime2", 1)) <= 60) {
                    time2 = 60 - TimeUtil.getCurTimeLong1() + JUtils.getSharedPreference().getLong("currentTime2", 1);
                }
                if ((TimeUtil.getCurTimeLong1() - JUtils.getSharedPreference().getLong("currentTime3", 1)) <= 60) {
                    time3 = 60 - TimeUtil.getCurTimeLong1() + JUtils.getSharedPreference().getLong("currentTime3", 1);
                }
            } else if (s <= 0 && (days != 0)) {
                if ((TimeUtil.getCurTimeLong1() - JUtils.getSharedPreference().getLong("currentTime", 1)) <= 60) {
                    time = 60 - TimeUtil.getCurTimeLong1() + JUtils.getSharedPreference().getLong("currentTime", 1);
                }
                if ((TimeUtil.getCurTimeLong1() - JUtils.getSharedPreference().getLong("currentTime1", 1)) <= 60) {
                    time1 = 60 - TimeUtil.getCurTimeLong1() + JUtils.getSharedPreference().getLong("currentTime1", 1);
                }
                if ((TimeUtil.getCurTimeLong1() - JUtils.getSharedPreference().getLong("currentTime2", 1)) <= 60) {
                    time2 = 60 - TimeUtil.getCurTimeLong1() + JUtils.getSharedPreference().getLong("currentTime2", 1);
                }
                if ((TimeUtil.getCurTimeLong1() - JUtils.getSharedPreference().getLong("currentTime3", 1)) <= 60) {
                    time3 = 60 - TimeUtil.getCurTimeLong1() + JUtils.getSharedPreference().getLong("currentTime3", 1);
                }
            }


            // Only the slot chosen by the state_cilck field is started, one second from now, and
            // only if its count is positive.
            if (state_cilck == 0) {
                if (time > 0) {
                    // 1秒后开始倒计时
                    handler1.postDelayed(runnable, 1000);
                }
            } else if (state_cilck == 1) {
                if (time1 > 0) {
                    // 1秒后开始倒计时
                    handler2.postDelayed(runnable1, 1000);
                }
            } else if (state_cilck == 2) {
                if (time2 > 0) {
                    // 1秒后开始倒计时
                    handler3.postDelayed(runnable2, 1000);
                }
            } else if (state_cilck == 3) {
                if (time3 > 0) {
                    // 1秒后开始倒计时
                    handler4.postDelayed(runnable3, 1000);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 将long 类型变成 时间string 类型
    public String formatLongToTimeStr(Long l) {
        int minute = 0;
        int second = l.intValue();
        if (second >= 60) {
            minute = second / 60;
            second = second % 60;
        }
        String strtime = minute + "：" + second;
        return strtime;
    }

    // 到达停车位接口
    private void arrivedParking(final int state_cilcks) {
        UserNetWorks.arrivedParking(order_id, new Subscriber<ArrivedParking>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On a network error the slider comes back and the slot's flag is cleared, so the
                // driver can slide again.
                sliderControlView.setVisibility(View.VISIBLE);
                ll_bottom1.setVisibility(View.GONE);
                JUtils.Toast("网络错误,请重新滑动滚动条");
                if (state_cilcks == 0) {
                    flag_stateclick = false;
                } else if (state_cilcks == 1) {
                    flag_stateclick1 = false;
                } else if (state_cilcks == 2) {
                    flag_stateclick2 = false;
                } else if (state_cilcks == 3) {
                    flag_stateclick3 = false;
                }
            }

            @Override
            public void onNext(ArrivedParking arrivedParking) {
                // A return code other than SUCCESS or FAIL leaves the screen unchanged.
                if (arrivedParking.getReturn_code().equals("SUCCESS")) {
                    // 隐藏滑动条
                    sliderControlView.setVisibility(View.GONE);
                    ll_bottom1.setVisibility(View.VISIBLE);
                    SharedPreferences sp = JUtils.getSharedPreference();
                    SharedPreferences.Editor spEd = sp.edit();
                    if (state_cilcks == 0) {
                        order_state = "4";
                        // The arrival time must be committed before getTimeCha runs, because
                        // getTimeCha reads this key back to size the countdown.
                        spEd.putLong("currentTime", TimeUtil.getCurTimeLong1());
                        spEd.commit();
                        // Assumes adapterListData holds at least state_cilcks + 1 entries,
                        // otherwise get() throws.
                        departure_time = adapterListData.get(0).getDeparture_time();
                        getTimeCha(departure_time);
                    } else if (state_cilcks == 1) {
                        order_state1 = "4";
                        spEd.putLong("currentTime1", TimeUtil.getCurTimeLong1());
                        spEd.commit();
                        departure_time = adapterListData.get(1).getDeparture_time();
                        getTimeCha(departure_time);
                    } else if (state_cilcks == 2) {
                        order_state2 = "4";
                        spEd.putLong("currentTime2", TimeUtil.getCurTimeLong1());
                        spEd.commit();
                        departure_time = adapterListData.get(2).getDeparture_time();
                        getTimeCha(departure_time);
                    } else if (state_cilcks == 3) {
                        order_state3 = "4";
                        spEd.putLong("currentTime3", TimeUtil.getCurTimeLong1());
                        spEd.commit();
                        departure_time = adapterListData.get(3).getDeparture_time();
                        getTimeCha(departure_time);
                    }
                } else if (arrivedParking.getReturn_code().equals("FAIL")) {

                }
            }
        });
    }

    // 出发接口
    private void departure(final int state_cilckz) {
        UserNetWorks.departure(order_id, new Subscriber<Departure>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Re-enables the departure button and restores its white background so the request
                // can be tried again.
                rl_chufa.setEnabled(true);
                rl_chufa.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                JUtils.Toast("网络错误");
            }

            @Override
            public void onNext(Departure departure) {
                Log.e("111", departure.getReturn_code());
                if (departure.getReturn_code().equals("SUCCESS")) {
                    // Keeps the first successful departure time, in epoch seconds. Later successes
                    // do not overwrite it.
                    if (startOffTime == 0) {
                        startOffTime = System.currentTimeMillis() / 1000;
                    }

                    rl_chufa.setEnabled(true);
                    rl_chufa.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                    rl_chufa.setVisibility(View.GONE);
                    rl_daoda.setVisibility(View.VISIBLE);

                    if (state_cilckz == 0) {
                        time = 1;
                        order_state = "5";
                        iv_lv_yuan.setBackgroundResource(R.drawable.yuan_shixin_lv_kuang);
                        // Takes characters 11 to 15 of the formatted arrival time, which is HH:mm
                        // when the string is laid out as yyyy-MM-dd HH:mm. A string shorter than
                        // 16 characters throws.
                        tv2.setText(TimeUtil.getStrTime2(adapterListData.get(state_cilckz).getArrival_school_time()).substring(11, 16));
                        tv3.setText("分之前到达我的目的地");
                    } else if (state_cilckz == 1) {
                        time1 = 1;
                        order_state1 = "5";
                        iv_lv_yuan1.setBackgroundResource(R.drawable.yuan_shixin_lv_kuang);
                        tv2.setText(TimeUtil.getStrTime2(adapterListData.get(state_cilckz).getArrival_school_time()).substring(11, 16));
                        tv3.setText("分之前到达我的目的地");
                    } else if (state_cilckz == 2) {
                        time2 = 1;
                        order_state2 = "5";
                        iv_lv_yuan2.setBackgroundResource(R.drawable.yuan_shixin_lv_kuang);
                        tv2.setText(TimeUtil.getStrTime2(adapterListData.get(state_cilckz).getArrival_school_time()).substring(11, 16));
                        tv3.setText("分之前到达我的目的地");
                    } else if (state_cilckz == 3) {
                        time3 = 1;
                        order_state3 = "5";
                        iv_lv_yuan3.setBackgroundResource(R.drawable.yuan_shixin_lv_kuang);
                        tv2.setText(TimeUtil.getStrTime2(adapterListData.get(state_cilckz).getArrival_school_time()).substring(11, 16));
                        tv3.setText("分之前到达我的目的地");
                    }
                } else if (departure.getReturn_code().equals("FAIL")) {

                }
            }
        });
    }

}
