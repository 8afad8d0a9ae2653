package com.bradetix.and.yuntong.Ui;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.bradetix.and.yuntong.App;
import com.bradetix.and.yuntong.Data.model.MyTraceInfo;
import com.bradetix.and.yuntong.R;
import com.bradetix.and.yuntong.View.Custom.SliderControlView;
import com.bradetix.and.yuntong.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Order screen that shows the map with a periodically refreshed own location, a menu for
 * cancelling or calling support, and a slider that reports a step for the current state.
 */
public class DingdanKanActivity extends BaseActivity implements View.OnClickListener, BDLocationListener, BaiduMap.OnMapClickListener, OnGetRoutePlanResultListener, Handler.Callback {

    private LocationClient mLocationClient;
    private boolean flag_stateclick, flag_stateclick1, flag_stateclick2, flag_stateclick3;
    //先声明一个地图控件
    private MapView mapView;
    private BaiduMap baiduMap;
    MyTraceInfo myTraceInfo;
    private RelativeLayout rl_dengdai, rl_chufa, rl_daoda;
    private LinearLayout rl_daohang, rl_time_before;
    private RelativeLayout rl_touxiang, rl_touxiang1, rl_touxiang2, rl_touxiang3;
    private LinearLayout ll1, ll2, ll3, ll4;
    private TextView tv_dengdai_two, tv_dengdai1_two, tv_dengdai_three, tv_dengdai1_three,
            tv_dengdai_four, tv_dengdai1_four;
    private LinearLayout ll_boda_phone, ll_bottom1, ll_jiesuan_next, ll_kaishi, ll_top;
    private TextView tv_middle, tv_touxiang, tv_touxiang1, tv_touxiang2, tv_touxiang3,
            tv1_time_start, tv2_time_start, tv3_time_start, tv4_time_start,
            tv1_time_end, tv2_time_end, tv3_time_end, tv4_time_end,
            tv_dizhi1, tv_dizhi2,
            tv2, tv3, tv_dengdai, tv_dengdai1, tv_jiesuan, tv_yisong;
    private RelativeLayout rl_bottom, rl_all, rl_all_quan, rl_middle1, rl_quanbu_s;
    private ImageView iv_fanhui, iv_right, iv_lv_yuan, iv_lv_yuan1, iv_lv_yuan2, iv_lv_yuan3, iv_xiala,
            iv_bt_location, iv_touxiang, iv_touxiang1, iv_touxiang2, iv_touxiang3;
    private SliderControlView sliderControlView;
    private TextView tv_dangqian_dizhi;
    private MyReceiver receiver = null;
    /**
     * Created with no looper argument, so these bind to the thread that builds the activity; all
     * of them are cleared in onMapDestory.
     */
    private Handler handler0 = new Handler();
    private Handler handler1 = new Handler();
    private Handler handler2 = new Handler();
    private Handler handler3 = new Handler();
    private Handler handler4 = new Handler();


    /**
     * Selects which one-shot flag guards the slider and is passed to arrivedParking; the slider
     * handles only 0 to 3.
     */
    private int state_cilck = 0;
    private Handler handler = new Handler();
    String orderId = "";
    String startTime1 = "";

    /**
     * Must run before anything touches the views, since setUpMap and the listeners below use the
     * fields found here.
     */
    private void initView() {
        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mapView = findViewById(R.id.mapView1);
        rl_all = findViewById(R.id.rl_all);
        rl_all_quan = findViewById(R.id.rl_all_quan);
        rl_middle1 = findViewById(R.id.rl_middle1);
        rl_quanbu_s = findViewById(R.id.rl_quanbu_s);
        rl_time_before = findViewById(R.id.rl_time_before);
        rl_dengdai = findViewById(R.id.rl_dengdai);
        rl_chufa = findViewById(R.id.rl_chufa);
        rl_daoda = findViewById(R.id.rl_daoda);
        rl_daohang = findViewById(R.id.rl_daohang);
        rl_touxiang = findViewById(R.id.rl_touxiang);
        rl_touxiang1 = findViewById(R.id.rl_touxiang1);
        rl_touxiang2 = findViewById(R.id.rl_touxiang2);
        rl_touxiang3 = findViewById(R.id.rl_touxiang3);

        ll1 = findViewById(R.id.ll1);
        ll2 = findViewById(R.id.ll2);
        ll3 = findViewById(R.id.ll3);
        ll4 = findViewById(R.id.ll4);

        tv_dengdai_two = findViewById(R.id.tv_dengdai_two);
        tv_dengdai1_two = findViewById(R.id.tv_dengdai1_two);
        tv_dengdai_three = findViewById(R.id.tv_dengdai_three);
        tv_dengdai1_three = findViewById(R.id.tv_dengdai1_three);
        tv_dengdai_four = findViewById(R.id.tv_dengdai_four);
        tv_dengdai1_four = findViewById(R.id.tv_dengdai1_four);
        ll_boda_phone = findViewById(R.id.ll_boda_phone);
        ll_bottom1 = findViewById(R.id.ll_bottom1);
        ll_jiesuan_next = findViewById(R.id.ll_jiesuan_next);
        ll_kaishi = findViewById(R.id.ll_kaishi);
        ll_top = findViewById(R.id.ll_top);
        tv_middle = findViewById(R.id.tv_middle);
        tv_middle.setText(R.string.dingdan);
        tv_touxiang = findViewById(R.id.tv_touxiang);
        tv_touxiang1 = findViewById(R.id.tv_touxiang1);
        tv_touxiang2 = findViewById(R.id.tv_touxiang2);
        tv_touxiang3 = findViewById(R.id.tv_touxiang3);
        tv1_time_start = findViewById(R.id.tv1_time_start);
        tv2_time_start = findViewById(R.id.tv2_time_start);
        tv3_time_start = findViewById(R.id.tv3_time_start);
        tv4_time_start = findViewById(R.id.tv4_time_start);
        tv1_time_end = findViewById(R.id.tv1_time_end);
        tv2_time_end = findViewById(R.id.tv2_time_end);
        tv3_time_end = findViewById(R.id.tv3_time_end);
        tv3 = findViewById(R.id.tv3);
        tv4_time_end = findViewById(R.id.tv4_time_end);
        tv_dizhi1 = findViewById(R.id.tv_dizhi1);
        tv_dizhi2 = findViewById(R.id.tv_dizhi2);
        tv2 = findViewById(R.id.tv2);
        tv_dengdai = findViewById(R.id.tv_dengdai);
        tv_dengdai1 = findViewById(R.id.tv_dengdai1);
        tv_jiesuan = findViewById(R.id.tv_jiesuan);
        tv_yisong = findViewById(R.id.tv_yisong);
        rl_bottom = findViewById(R.id.rl_bottom);
        //菜单
        iv_fanhui = findViewById(R.id.iv_fanhui);
        iv_right = findViewById(R.id.iv_right);
        iv_right.setVisibility(View.VISIBLE);
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popupMenu = new PopupMenu(DingdanKanActivity.this, v);
                MenuInflater menuInflater = popupMenu.getMenuInflater();
                menuInflater.inflate(R.menu.activity_main_m, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {

                        int id = item.getItemId();
                        if (id == R.id.addfriend) {
                            Intent intent = new Intent(DingdanKanActivity.this, CancelActivity.class);
                            // Passes orderId and startTime1 as currently held, so an early tap
                            // sends whatever they were initialised to.
                            intent.putExtra("OrderId", orderId);
                            intent.putExtra("startTime", startTime1);
                            startActivity(intent);
                        } else if (id == R.id.kefu) {
                            showCustomizeDialog();
                        }

                        // Returning true consumes every item click, including ids matched by
                        // neither branch.
                        return true;
                    }
                });
                popupMenu.show();

            }
        });
        iv_lv_yuan = findViewById(R.id.iv_lv_yuan);
        iv_lv_yuan1 = findViewById(R.id.iv_lv_yuan1);
        iv_lv_yuan2 = findViewById(R.id.iv_lv_yuan2);
        iv_lv_yuan3 = findViewById(R.id.iv_lv_yuan3);
        iv_xiala = findViewById(R.id.iv_xiala);
        iv_bt_location = findViewById(R.id.iv_bt_location);
        //头像
        iv_touxiang = findViewById(R.id.iv_touxiang);
        iv_touxiang1 = findViewById(R.id.iv_touxiang1);
        iv_touxiang2 = findViewById(R.id.iv_touxiang2);
        iv_touxiang3 = findViewById(R.id.iv_touxiang3);
        //滑动button
        sliderControlView = findViewById(R.id.sliderControlView);
        tv_dangqian_dizhi = findViewById(R.id.tv_dangqian_dizhi);
        iv_fanhui.setOnClickListener(this);
        rl_dengdai.setOnClickListener(this);
        rl_chufa.setOnClickListener(this);
        rl_daoda.setOnClickListener(this);
        rl_daohang.setOnClickListener(this);
        rl_touxiang.setOnClickListener(this);
        rl_touxiang1.setOnClickListener(this);
        rl_touxiang2.setOnClickListener(this);
        rl_touxiang3.setOnClickListener(this);
        ll_boda_phone.setOnClickListener(this);
        ll_jiesuan_next.setOnClickListener(this);
        ll_kaishi.setOnClickListener(this);
        iv_xiala.setOnClickListener(this);
        iv_bt_location.setOnClickListener(this);
        rl_all.setOnClickListener(this);
        //地图
        setUpMap();
        // Runs after setUpMap, so the map and location client already exist when the order is
        // fetched.
        getOrderDriver();
        //广播
        receiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(
                "com.bradetix.and.yuntong.service.RemoteService");
        // Registered here and unregistered in onMapDestory; receiver is non-null exactly while it
        // is registered.
        registerReceiver(receiver, filter);
        //滑动button
        sliderControlView.setSwitchListener(new SliderControlView.SwitchListener() {
            @Override
            public void onCompleted() {
                Log.e("111", "111111");
                // Each state has its own flag, so a second completed slide in the same state does
                // not call arrivedParking again. A value outside 0 to 3 matches no branch and does
                // nothing.
                if (state_cilck == 0) {
                    Log.e("111", "走了么");
                    if (flag_stateclick == false) {
                        flag_stateclick = true;
                        arrivedParking(state_cilck);
                    }
                }
                if (state_cilck == 1) {
                    if (flag_stateclick1 == false) {
                        flag_stateclick1 = true;
                        arrivedParking(state_cilck);
                    }
                }
                if (state_cilck == 2) {
                    if (flag_stateclick2 == false) {
                        flag_stateclick2 = true;
                        arrivedParking(state_cilck);
                    }
                }
                if (state_cilck == 3) {
                    if (flag_stateclick3 == false) {
                        flag_stateclick3 = true;
                        arrivedParking(state_cilck);
                    }
                }
            }
        });
        // Highlights the first step in green, matching the starting state of 0.
        rl_touxiang.setBackgroundResource(R.drawable.xian_kuang_lv);
        tv_touxiang.setTextColor(Color.parseColor("#2ebf12"));

        tv1_time_start.setTextColor(Color.parseColor("#2ebf12"));
        tv1_time_end.setTextColor(Color.parseColor("#2ebf12"));


    }

    /**
     * getMap must come before the UI settings, and the location client must exist before
     * periodLocation, which dereferences it.
     */
    void setUpMap() {
        mapView.showZoomControls(false);//去缩放按钮
        mapView.showScaleControl(false);//去比例
        baiduMap = mapView.getMap();
        baiduMap.getUiSettings().setCompassEnabled(false);//关闭指南针
        baiduMap.getUiSettings().setZoomGesturesEnabled(true);//允许缩放
        baiduMap.getUiSettings().setOverlookingGesturesEnabled(false);//禁止俯视
        //启用地图的定位图层
        baiduMap.setMyLocationEnabled(true);
        // Padding in pixels: left 35, top 0, right 20, bottom 50; it keeps the controls and
        // own-location marker out of those edges.
        baiduMap.setViewPadding(35, 0, 20, 50);
        MyLocationConfiguration configuration = new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.FOLLOWING, true, null);
        baiduMap.setMyLocationConfigeration(configuration);

        //图层工具
        myTraceInfo = new MyTraceInfo(App.getInstance(), baiduMap);
        mLocationClient = new LocationClient(App.getInstance());
        mLocationClient.registerLocationListener(this);
        //定时定位
        periodLocation();
    }

    private void showCustomizeDialog() {
        final AlertDialog.Builder customizeDialog =
                new AlertDialog.Builder(DingdanKanActivity.this);
        // Inflated with no parent because the dialog supplies its own container.
        final View dialogView = LayoutInflater.from(DingdanKanActivity.this)
                .inflate(R.layout.dialog_dianhua, null);
        customizeDialog.setTitle("联系客服");
        customizeDialog.setView(dialogView);
        customizeDialog.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        customizeDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // ACTION_CALL dials directly without the dialer screen and needs the
                        // CALL_PHONE permission, or startActivity throws a SecurityException.
                        Intent phoneIntent = new Intent("android.intent.action.CALL",

                                Uri.parse("tel: 000-00000000"));

                        startActivity(phoneIntent);

                    }
                });
        customizeDialog.show();
    }

    /**
     * 定时定位
     */
    public void periodLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 可选，设置定位模式，默认高精度
        option.setCoorType("bd09ll"); // 可选，设置返回经纬度坐标类型，默认gcj02  gcj02:国测局坐标；bd09ll:百度经纬度坐标；bd09:百度墨卡托坐标；海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标
        // 5000 ms gives one location request every 5 seconds; 0 would request a single fix only.
        int span = 5000;
        option.setScanSpan(span);// 可选，设置发起定位请求的间隔，int类型，单位ms,如果设置为0，则代表单次定位，即仅定位一次，默认为0
        option.setIsNeedAddress(true);// 可选，设置是否需要地址信息，默认不需要

        option.setOpenGps(true);
        option.setLocationNotify(false);// 可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果，默认false
        option.setIsNeedLocationDescribe(true);// 可选，是否需要位置描述信息，默认是不需要，即参数为false  如果开发者需要获得当前点的位置信息，此处必须为true
        option.setIsNeedLocationPoiList(true);// 可选，是否需要周边POI信息，默认是不需要，即参数为false
        option.setIgnoreKillProcess(false);// 可选，定位SDK内部是一个SERVICE，并放到了独立进程。   设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)
        option.SetIgnoreCacheException(false);// 可选，设置是否收集Crash信息，默认收集，即参数为false
        option.setEnableSimulateGps(false); // 可选，设置是否需要过滤GPS仿真结果，默认需要，即参数为false
        // Options must be set before start() for this first run to use them.
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    /**
     * The Baidu MapView must receive the activity's pause, resume and destroy calls to manage its
     * rendering.
     */
    @Override
    public void onPause() {
        super.onPause();
        //生命周期
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        //生命周期
        mapView.onResume();
    }


    @Override
    public void onDestroy() {
        // EventBus is dropped before map teardown, so no event reaches this activity while its
        // fields are being nulled.
        super.onDestroy();
        //生命周期
        unreg();
        onMapDestory();
    }

    void unreg() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * Every field used here is set to null, so this may run only once; a second call throws a
     * NullPointerException at mapView.onDestroy.
     */
    public void onMapDestory() {
        mapView.onDestroy();//生命周期
        baiduMap.setMyLocationEnabled(false);
        // Location updates stop before the listener is removed and the map cleared, so no fix
        // arrives for a map that is gone.
        mLocationClient.stop();
        mLocationClient.unRegisterLocationListener(this);
        baiduMap.clear();
        baiduMap = null;
        mapView = null;
        mLocationClient.unRegisterLocationListener(this);
        mLocationClient = null;
        //Handler
        handler.removeCallbacksAndMessages(null);
        handler = null;
        handler0.removeCallbacksAndMessages(null);
        handler0 = null;
        handler1.removeCallbacksAndMessages(null);
        handler1 = null;
        handler2.removeCallbacksAndMessages(null);
        handler2 = null;
        handler3.removeCallbacksAndMessages(null);
        handler3 = null;
        handler4.removeCallbacksAndMessages(null);
        handler4 = null;
        //广播
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        Log.e("onMapDestory", "onMapDestory");
    }
}
