package com.bradetix.and.yuntong.Ui;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jude.utils.JUtils;
import com.bradetix.and.yuntong.Data.bean1.OrderDriver;
import com.bradetix.and.yuntong.Data.net.UserNetWorks;
import com.bradetix.and.yuntong.R;
import com.bradetix.and.yuntong.Utils.TimeUtil;
import com.bradetix.and.yuntong.View.Custom.SliderControlView;
import com.bradetix.and.yuntong.base.BaseActivity;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import rx.Subscriber;

/**
 * Shows the driver's order on a map: loads the order and places the
 * student pickup and drop-off markers, routes and status views.
 */
public class DingdanKanActivity extends BaseActivity implements View.OnClickListener, BDLocationListener, BaiduMap.OnMapClickListener, OnGetRoutePlanResultListener, Handler.Callback {

    /**
     * The first student's pickup address, filled only when the student list is non-empty.
     */
    private TextView tv_dizhi1;
    /**
     * The first student's drop-off address, filled alongside tv_dizhi1.
     */
    private TextView tv_dizhi2;
    /**
     * The tvN_time_start/tvN_time_end pairs belong to student rows 1 to 4 in list order. Each
     * start is cut from the departure time and each end comes from the arrival-at-school time.
     */
    private TextView tv1_time_start;

    private TextView tv2_time_start;

    private TextView tv3_time_start;

    private TextView tv4_time_start;

    private TextView tv1_time_end;

    private TextView tv2_time_end;
    private TextView tv3_time_end;
    private TextView tv4_time_end;

    /**
     * These are status rings for student rows 1 to 4. State "6" gets the red ring and state "5"
     * the green one, and any other state leaves the background as it was.
     */
    private ImageView iv_lv_yuan;
    private ImageView iv_lv_yuan1;
    private ImageView iv_lv_yuan2;
    private ImageView iv_lv_yuan3;

    private TextView tv_touxiang;
    private TextView tv_touxiang1;
    private TextView tv_touxiang2;
    private TextView tv_touxiang3;


    private RelativeLayout rl_bottom;
    private RelativeLayout rl_all;
    private RelativeLayout rl_all_quan;
    private LinearLayout ll_kaishi;
    private SliderControlView sliderControlView;

    /**
     * These are avatar views for student rows 1 to 4, loaded with a circular crop.
     */
    private ImageView iv_touxiang;
    private ImageView iv_touxiang1;
    private ImageView iv_touxiang2;
    private ImageView iv_touxiang3;

    /**
     * This is the first student's mobile phone number, refreshed on every successful load.
     */
    private String bodaPhone = "";

    /**
     * This holds either a formatted arrival time or a raw departure time, depending on
     * driver_order_state. Slicing it with substring(11, 16) needs at least 16 characters, or it
     * throws StringIndexOutOfBoundsException.
     */
    private String departure_time = "";
    /**
     * These hold the per-student order states for list indices 0 to 3. They are compared against
     * the string codes "4", "5" and "6".
     */
    private String order_state = "";
    private String order_state1 = "";
    private String order_state2 = "";
    private String order_state3 = "";

    /**
     * This is the first student's own order id, not the id of the driver's order.
     */
    private String order_id = "";
    /**
     * This is set from the same order-info id as orderId.
     */
    private String driver_order_id = "";
    private String driver_order_state = "";


    private ImageView iv_xiala;


    private RelativeLayout rl_touxiang1;
    private RelativeLayout rl_touxiang2;
    private RelativeLayout rl_touxiang3;

    private TextView tv2;
    private TextView tv3;


    /**
     * This is parsed from the order's start time, so that value must read as a long.
     */
    private long startOffTime = 0;


    /**
     * This must already be non-null when a response arrives. Every marker branch reads its
     * latitude, longitude and address without a check.
     */
    BDLocation bdloca;

    private BaiduMap baiduMap;

    /**
     * This is the route's end point, which is the order-level destination and not any student's
     * own drop-off.
     */
    PlanNode endNode;
    /**
     * stNode2 is always the route origin, the first student's pickup. stNode3 to stNode5 are later
     * pickups passed as waypoints.
     */
    PlanNode stNode2;
    PlanNode stNode3;
    PlanNode stNode4;
    PlanNode stNode5;

    PlanNode[] str = new PlanNode[0];
    //坐标集合
    List<PlanNode> listPlan;

    //获取路线规划
    RoutePlanSearch mSearch = null;

    /**
     * After a load this refers to the list from the response itself, not a copy.
     */
    private List<OrderDriver.ReturnBodyBean.StudentInfoBean> adapterListData = new ArrayList<>();


    /**
     * orderId and driver_order_id both take the order-info id. startTime1 is the first student's
     * departure time turned into a string.
     */
    String orderId = "";
    String startTime1 = "";


    /**
     * This method only ever sets these flags to true. A flag is raised when the student at list
     * index 1, 2 or 3 is in state "4".
     */
    private boolean  flag_state_rl1;
    private boolean  flag_state_rl2;
    private boolean  flag_state_rl3;





    /**
     * 获取待服务订单的信息
     */

    private void getOrderDriver() {

        // Loads the driver's pending order and redraws the map, the route and the student rows
        // from it. onCompleted does nothing, so all work happens in onNext or onError.
        UserNetWorks.getOrederDiver("aaa", new Subscriber<OrderDriver>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                JUtils.Toast("网络错误");
                e.printStackTrace();
                // On a network error the screen stays open with the whole content area hidden. A
                // missing body, by contrast, also closes the screen.
                rl_all_quan.setVisibility(View.GONE);
            }

            @Override
            public void onNext(OrderDriver orderDriver) {
                Log.e("111", "" + orderDriver.getReturn_msg());
                // A response without a body hides everything and ends the activity.
                if (orderDriver.getReturn_body() == null) {

//                    则不显示所有控件
                    JUtils.Toast("网络错误");

                    rl_all_quan.setVisibility(View.GONE);

                    finish();

                } else {
                    Log.i("OrderDriver", orderDriver.toString());


                    // These reads assume getOrderInfo() is non-null whenever the body is present.
                    orderId = orderDriver.getReturn_body().getOrderInfo().getOrder_id();
                    startTime1 = orderDriver.getReturn_body().getOrderInfo().getFirst_student_departure_time()+"";
                    // Long.valueOf throws NumberFormatException if the start time is not a plain
                    // integer.
                    startOffTime = Long.valueOf(orderDriver.getReturn_body().getOrderInfo().getStart_time());
                    driver_order_id = orderDriver.getReturn_body().getOrderInfo().getOrder_id();
                    driver_order_state = orderDriver.getReturn_body().getOrderInfo().getOrder_state();

                    // The start panel is replaced by the slider once an order exists.
                    ll_kaishi.setVisibility(View.GONE);
//                    滑动条显示
                    sliderControlView.setVisibility(View.VISIBLE);

                    Log.e("111",""+orderDriver.getReturn_body().getOrderInfo());
                    List<OrderDriver.ReturnBodyBean.StudentInfoBean> list = orderDriver.getReturn_body().getStudentInfo();
                    List<OrderDriver.ReturnBodyBean.HomeStudentInfoBean> list1 = orderDriver.getReturn_body().getHome_studentInfo();
                    //获取订单
                    OrderDriver.ReturnBodyBean.OrderInfoBean orderInfoBean = orderDriver.getReturn_body().getOrderInfo();

                    Log.e("driver_order_state", "" + list.toString());

                    iv_xiala.setVisibility(View.VISIBLE);


                    rl_all.setVisibility(View.VISIBLE);


                    rl_bottom.setVisibility(View.VISIBLE);


                    // Assigning this alias means later reads of adapterListData see the same
                    // elements as list.
                    adapterListData = list;


                    // The header views are filled only when at least one student exists. With an
                    // empty list they keep their earlier text.
                    if (adapterListData.size() > 0) {
//                        默认是执行第一个的订单  填写第一个订单的学生数据

                        tv_dizhi1.setText(adapterListData.get(0)
                                .getBegin_address());
                        tv_dizhi2.setText(adapterListData.get(0)
                                .getEnd_address());


                        bodaPhone = adapterListData.get(0)
                                .getMobile_phone();

                        // In driver states "5" and "6" the countdown points at arrival at the
                        // destination, using the formatted arrival time. In every other state it
                        // points at the pickup departure time.
                        if (driver_order_state.equals("5") || driver_order_state.equals("6")) {
                            departure_time = TimeUtil.getStrTime2(adapterListData.get(0)
                                    .getArrival_school_time());
                            tv3.setText("分之前到达我的目的地");

                        } else {
                            departure_time = adapterListData.get(0)
                                    .getDeparture_time();
                            tv3.setText("分之前到达我的上车地点");
                        }


                        order_id = adapterListData.get(0)
                                .getOrder_id();


                        // Characters 11 to 15 hold the HH:mm part of a value laid out as
                        // yyyy-MM-dd HH:mm:ss. For example, a value ending in "07:45:00" shows
                        // "07:45".
                        tv2.setText(departure_time.substring(11, 16) + "");


                    }


                    if (list == null || list.size() > 0) {

                        // Only lists of one to four students are drawn. A longer list updates the
                        // header but leaves the map and the rows untouched.
                        if (list.size() == 1) {


                            // Clearing first removes markers and routes left by an earlier load,
                            // so repeated loads do not stack overlays.
                            baiduMap.clear();
                            huoquJingweidu();
                            removeMarkers();


                            // The first marker is the device's current position, titled with its
                            // resolved street address.
                            addMarkerMll(new LatLng(bdloca.getLatitude(), bdloca.getLongitude()), bdloca.getAddress().address);
                            addMarkerMl(new LatLng(Double.parseDouble(list.get(0).getBegin_lat()), Double.parseDouble(list.get(0).getBegin_lng())), list.get(0).getBegin_address());
                            addMarkerMle(new LatLng(Double.parseDouble(orderInfoBean.getEnd_lat()), Double.parseDouble(orderInfoBean.getEnd_lng())), orderInfoBean.getEnd_address());
                            // The route runs from the first student's pickup to the order's end
                            // point.
                            stNode2 = PlanNode.withLocation(new LatLng(Double.parseDouble(list.get(0).getBegin_lat()), Double.parseDouble(list.get(0).getBegin_lng())));
                            endNode = PlanNode.withLocation(new LatLng(Double.parseDouble(orderInfoBean.getEnd_lat()), Double.parseDouble(orderInfoBean.getEnd_lng())));


                            mSearch.drivingSearch((new DrivingRoutePlanOption()).from(stNode2).passBy(listPlan).to(endNode));


                            // The state is read per student here, separately from the driver-level
                            // state checked above.
                            order_state = list.get(0).getOrder_state();


                            Log.i("order_state", order_state);
                            String gender0 = list.get(0).getHead_img();


                            // Disk and memory caching are both off, so each load fetches the
                            // current avatar. Only this single-student branch shows a placeholder
                            // while loading.
                            Glide.with(DingdanKanActivity.this).load(gender0).placeholder(R.mipmap.logo).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).bitmapTransform(new CropCircleTransformation(DingdanKanActivity.this)).into(iv_touxiang);
                            tv_touxiang.setText(list.get(0).getName());
                            // This uses the same fixed slice as tv2 and needs the same yyyy-MM-dd
                            // HH:mm:ss layout.
                            tv1_time_start.setText(list.get(0).getDeparture_time().substring(11, 16));
                            tv1_time_end.setText(TimeUtil.getStrTime(list.get(0).getArrival_school_time()));


                            // One student means rows 2 to 4 are hidden.
                            rl_touxiang1.setVisibility(View.GONE);
                            rl_touxiang2.setVisibility(View.GONE);
                            rl_touxiang3.setVisibility(View.GONE);


                            // A ring color is set only for states "6" and "5". stateWhere runs for
                            // every state.
                            if (order_state.equals("6")) {
                                iv_lv_yuan.setBackgroundResource(R.drawable.yuan_shixin_red_kuang);
                                stateWhere(order_state, list, 0);
                            } else if (order_state.equals("5")) {
                                iv_lv_yuan.setBackgroundResource(R.drawable.yuan_shixin_lv_kuang);
                                stateWhere(order_state, list, 0);
                            } else {
                                stateWhere(order_state, list, 0);
                                // This resets departure_time to the raw departure string,
                                // overwriting the formatted arrival time set above, before the
                                // countdown uses it.
                                departure_time = adapterListData.get(0)
                                        .getDeparture_time();

                                // The countdown starts only when the first student is in state
                                // "4".
                                if (order_state.equals("4")) {
                                    getTimeCha(departure_time);
                                }
                            }


                        } else if (list.size() == 2) {


                            baiduMap.clear();
                            huoquJingweidu();

                            stNode2 = PlanNode.withLocation(new LatLng(Double.parseDouble(list.get(0).getBegin_lat()), Double.parseDouble(list.get(0).getBegin_lng())));
                            stNode3 = PlanNode.withLocation(new LatLng(Double.parseDouble(list.get(1).getBegin_lat()), Double.parseDouble(list.get(1).getBegin_lng())));
                            endNode = PlanNode.withLocation(new LatLng(Double.parseDouble(orderInfoBean.getEnd_lat()), Double.parseDouble(orderInfoBean.getEnd_lng())));


                            // Waypoints are visited in the order added, which is the other
                            // students' pickups first and then each home-student end point. With
                            // two students this gives pickup 1, then pickup 2, home end 1, home
                            // end 2, and finally the order end.
                            listPlan.add(stNode3);
                            // This requires getHome_studentInfo() to hold at least as many entries
                            // as the student list. Otherwise get(1) throws
                            // IndexOutOfBoundsException.
                            listPlan.add(PlanNode.withLocation(new LatLng(Double.parseDouble(list1.get(0).getEnd_lat()), Double.parseDouble(list1.get(0).getEnd_lng()))));
                            listPlan.add(PlanNode.withLocation(new LatLng(Double.parseDouble(list1.get(1).getEnd_lat()), Double.parseDouble(list1.get(1).getEnd_lng()))));

                            mSearch.drivingSearch((new DrivingRoutePlanOption()).from(stNode2).passBy(listPlan).to(endNode));


                            removeMarkers();
                            addMarkerMll(new LatLng(bdloca.getLatitude(), bdloca.getLongitude()), bdloca.getAddress().address);
                            addMarkerMl(new LatLng(Double.parseDouble(list.get(0).getBegin_lat()), Double.parseDouble(list.get(0).getBegin_lng())), list.get(0).getBegin_address());
                            addMarkerMl(new LatLng(Double.parseDouble(list.get(1).getBegin_lat()), Double.parseDouble(list.get(1).getBegin_lng())), list.get(1).getBegin_address());
                            addMarkerMl(new LatLng(Double.parseDouble(orderInfoBean.getEnd_lat()), Double.parseDouble(orderInfoBean.getEnd_lng())), orderInfoBean.getEnd_address());

                            // Each student's own drop-off is titled with the student's name rather
                            // than an address.
                            addMarkerMle(new LatLng(Double.parseDouble(list.get(0).getEnd_lat()), Double.parseDouble(list.get(0).getEnd_lng())), list.get(0).getName());
                            addMarkerMle(new LatLng(Double.parseDouble(list.get(1).getEnd_lat()), Double.parseDouble(list.get(1).getEnd_lng())), list.get(1).getName());


                            order_state = list.get(0).getOrder_state();
                            order_state1 = list.get(1).getOrder_state();

                            // Two students means rows 3 and 4 are hidden.
                            rl_touxiang2.setVisibility(View.GONE);
                            rl_touxiang3.setVisibility(View.GONE);


                            //加载图片
                            String gender0 = list.get(0).getHead_img();
                            String gender1 = list.get(1).getHead_img();


                            Glide.with(DingdanKanActivity.this).load(gender0).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).bitmapTransform(new CropCircleTransformation(DingdanKanActivity.this)).into(iv_touxiang);

                            Glide.with(DingdanKanActivity.this).load(gender1).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).bitmapTransform(new CropCircleTransformation(DingdanKanActivity.this)).into(iv_touxiang1);

                            tv_touxiang.setText(list.get(0).getName());
                            tv1_time_start.setText(list.get(0).getDeparture_time().substring(11, 16));
                            tv1_time_end.setText(TimeUtil.getStrTime(list.get(0).getArrival_school_time()));

                            tv_touxiang1.setText(list.get(1).getName());
                            tv2_time_start.setText(list.get(1).getDeparture_time().substring(11, 16));
                            tv2_time_end.setText(TimeUtil.getStrTime(list.get(1).getArrival_school_time()));


                            // When every student is in state "6", stateall() replaces the
                            // per-student handling entirely and no ring or countdown is set.
                            if (order_state.equals("6") && order_state1.equals("6")) {
                                stateall();
                            } else {


                                // Students are handled from the last index down to index 0. The
                                // stateWhere call for index 0 therefore always runs last.
                                if (order_state1.equals("6")) {
                                    iv_lv_yuan1.setBackgroundResource(R.drawable.yuan_shixin_red_kuang);
                                    stateWhere(order_state1, list, 1);
                                } else if (order_state1.equals("5")) {
                                    iv_lv_yuan1.setBackgroundResource(R.drawable.yuan_shixin_lv_kuang);
                                    stateWhere(order_state1, list, 1);
                                } else {
                                    stateWhere(order_state1, list, 1);
                                }

                                // Only index 0 refreshes departure_time and may start the
                                // countdown.
                                if (order_state.equals("6")) {
                                    iv_lv_yuan.setBackgroundResource(R.drawable.yuan_shixin_red_kuang);
                                    stateWhere(order_state, list, 0);
                                } else if (order_state.equals("5")) {
                                    iv_lv_yuan.setBackgroundResource(R.drawable.yuan_shixin_lv_kuang);
                                    stateWhere(order_state, list, 0);
                                } else {
                                    stateWhere(order_state, list, 0);
                                    departure_time = adapterListData.get(0)
                                            .getDeparture_time();

                                    if (order_state.equals("4")) {
                                        getTimeCha(departure_time);
                                    }
                                }

                                // The row flag is raised only for state "4". Both the outer "not
                                // 6" test and the inner "4" test must hold.
                                if (!order_state1.equals("6") ) {
                                    if(order_state1.equals("4") ){
                                        flag_state_rl1 = true;
                                    }

                                }

                            }

                        } else if (list.size() == 3) {


                            baiduMap.clear();
                            huoquJingweidu();

                            Log.e("111", orderDriver.getReturn_body().getOrderInfo().getBegin_lng() + "===" + list.get(2).getBegin_lng());

                            stNode2 = PlanNode.withLocation(new LatLng(Double.parseDouble(list.get(0).getBegin_lat()), Double.parseDouble(list.get(0).getBegin_lng())));
                            stNode3 = PlanNode.withLocation(new LatLng(Double.parseDouble(list.get(1).getBegin_lat()), Double.parseDouble(list.get(1).getBegin_lng())));
                            stNode4 = PlanNode.withLocation(new LatLng(Double.parseDouble(list.get(2).getBegin_lat()), Double.parseDouble(list.get(2).getBegin_lng())));
                            endNode = PlanNode.withLocation(new LatLng(Double.parseDouble(orderInfoBean.getEnd_lat()), Double.parseDouble(orderInfoBean.getEnd_lng())));

                            // With three students the waypoints are pickups 2 and 3, then home
                            // ends 1 to 3, giving 5 waypoints in all.
                            listPlan.add(stNode3);
                            listPlan.add(stNode4);

                            // Three students need three home-student entries here.
                            listPlan.add(PlanNode.withLocation(new LatLng(Double.parseDouble(list1.get(0).getEnd_lat()), Double.parseDouble(list1.get(0).getEnd_lng()))));
                            listPlan.add(PlanNode.withLocation(new LatLng(Double.parseDouble(list1.get(1).getEnd_lat()), Double.parseDouble(list1.get(1).getEnd_lng()))));
                            listPlan.add(PlanNode.withLocation(new LatLng(Double.parseDouble(list1.get(2).getEnd_lat()), Double.parseDouble(list1.get(2).getEnd_lng()))));

                            mSearch.drivingSearch((new DrivingRoutePlanOption()).from(stNode2).passBy(listPlan).to(endNode));

                            removeMarkers();
                            addMarkerMll(new LatLng(bdloca.getLatitude(), bdloca.getLongitude()), bdloca.getAddress().address);
                            addMarkerMl(new LatLng(Double.parseDouble(list.get(0).getBegin_lat()), Double.parseDouble(list.get(0).getBegin_lng())), list.get(0).getBegin_address());
                            addMarkerMl(new LatLng(Double.parseDouble(list.get(1).getBegin_lat()), Double.parseDouble(list.get(1).getBegin_lng())), list.get(1).getBegin_address());
                            addMarkerMl(new LatLng(Double.parseDouble(list.get(2).getBegin_lat()), Double.parseDouble(list.get(2).getBegin_lng())), list.get(2).getBegin_address());
                            addMarkerMle(new LatLng(Double.parseDouble(orderInfoBean.getEnd_lat()), Double.parseDouble(orderInfoBean.getEnd_lng())), orderInfoBean.getEnd_address());

                            addMarkerMle(new LatLng(Double.parseDouble(list.get(0).getEnd_lat()), Double.parseDouble(list.get(0).getEnd_lng())), list.get(0).getName());
                            addMarkerMle(new LatLng(Double.parseDouble(list.get(1).getEnd_lat()), Double.parseDouble(list.get(1).getEnd_lng())), list.get(1).getName());
                            addMarkerMle(new LatLng(Double.parseDouble(list.get(2).getEnd_lat()), Double.parseDouble(list.get(2).getEnd_lng())), list.get(2).getName());


                            order_state = list.get(0).getOrder_state();
                            order_state1 = list.get(1).getOrder_state();
                            order_state2 = list.get(2).getOrder_state();


                            //加载图片
                            String gender0 = list.get(0).getHead_img();
                            String gender1 = list.get(1).getHead_img();
                            String gender2 = list.get(2).getHead_img();


                            Glide.with(DingdanKanActivity.this).load(gender0).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).bitmapTransform(new CropCircleTransformation(DingdanKanActivity.this)).into(iv_touxiang);

                            Glide.with(DingdanKanActivity.this).load(gender1).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).bitmapTransform(new CropCircleTransformation(DingdanKanActivity.this)).into(iv_touxiang1);


                            Glide.with(DingdanKanActivity.this).load(gender2).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).bitmapTransform(new CropCircleTransformation(DingdanKanActivity.this)).into(iv_touxiang2);


                            tv_touxiang.setText(list.get(0).getName());
                            tv1_time_start.setText(list.get(0).getDeparture_time().substring(11, 16));
                            tv1_time_end.setText(TimeUtil.getStrTime(list.get(0).getArrival_school_time()));

                            tv_touxiang1.setText(list.get(1).getName());
                            tv2_time_start.setText(list.get(1).getDeparture_time().substring(11, 16));
                            tv2_time_end.setText(TimeUtil.getStrTime(list.get(1).getArrival_school_time()));

                            tv_touxiang2.setText(list.get(2).getName());
                            tv3_time_start.setText(list.get(2).getDeparture_time().substring(11, 16));
                            tv3_time_end.setText(TimeUtil.getStrTime(list.get(2).getArrival_school_time()));


                            // Three students means only row 4 is hidden.
                            rl_touxiang3.setVisibility(View.GONE);

                            // All three must be "6" to take the stateall() path. A single student
                            // in another state sends every row through per-student handling.
                            if (order_state.equals("6") && order_state1.equals("6") && order_state2.equals("6")) {
                                stateall();
                            } else {



                                // The order is again last index first, so index 0 is handled last.
                                if (order_state2.equals("6")) {
                                    iv_lv_yuan2.setBackgroundResource(R.drawable.yuan_shixin_red_kuang);
                                    stateWhere(order_state2, list, 2);
                                } else if (order_state2.equals("5")) {
                                    iv_lv_yuan2.setBackgroundResource(R.drawable.yuan_shixin_lv_kuang);
                                    stateWhere(order_state2, list, 2);
                                } else {
                                    stateWhere(order_state2, list, 2);
                                }

                                if (order_state1.equals("6")) {
                                    iv_lv_yuan1.setBackgroundResource(R.drawable.yuan_shixin_red_kuang);
                                    stateWhere(order_state1, list, 1);
                                } else if (order_state1.equals("5")) {
                                    iv_lv_yuan1.setBackgroundResource(R.drawable.yuan_shixin_lv_kuang);
                                    stateWhere(order_state1, list, 1);
                                } else {
                                    stateWhere(order_state1, list, 1);
                                }


                                if (order_state.equals("6")) {
                                    iv_lv_yuan.setBackgroundResource(R.drawable.yuan_shixin_red_kuang);
                                    stateWhere(order_state, list, 0);
                                } else if (order_state.equals("5")) {
                                    iv_lv_yuan.setBackgroundResource(R.drawable.yuan_shixin_lv_kuang);
                                    stateWhere(order_state, list, 0);
                                } else {
                                    stateWhere(order_state, list, 0);
                                    departure_time = adapterListData.get(0)
                                            .getDeparture_time();


                                    if (order_state.equals("4")) {
                                        getTimeCha(departure_time);
                                    }
                                }


                                // The flags for indices 1 and 2 are checked independently, and
                                // both can end up true.
                                if (!order_state1.equals("6") ) {

                                    if(order_state1.equals("4")){
                                        flag_state_rl1 = true;

                                    }

                                }


                                if (!order_state2.equals("6") ) {

                                    if(order_state2.equals("4")){
                                        flag_state_rl2 = true;

                                    }

                                }






                            }

                        } else if (list.size() == 4) {

                            // With four students all rows stay visible, so no row is hidden in
                            // this branch.
                            baiduMap.clear();
                            huoquJingweidu();

                            stNode2 = PlanNode.withLocation(new LatLng(Double.parseDouble(list.get(0).getBegin_lat()), Double.parseDouble(list.get(0).getBegin_lng())));
                            stNode3 = PlanNode.withLocation(new LatLng(Double.parseDouble(list.get(1).getBegin_lat()), Double.parseDouble(list.get(1).getBegin_lng())));
                            stNode4 = PlanNode.withLocation(new LatLng(Double.parseDouble(list.get(2).getBegin_lat()), Double.parseDouble(list.get(2).getBegin_lng())));
                            stNode5 = PlanNode.withLocation(new LatLng(Double.parseDouble(list.get(3).getBegin_lat()), Double.parseDouble(list.get(3).getBegin_lng())));
                            endNode = PlanNode.withLocation(new LatLng(Double.parseDouble(orderInfoBean.getEnd_lat()), Double.parseDouble(orderInfoBean.getEnd_lng())));
                            // Pickups 2 to 4 come first, then home ends 1 to 4, giving 7
                            // waypoints. This needs four home-student entries.
                            listPlan.add(stNode3);
                            listPlan.add(stNode4);
                            listPlan.add(stNode5);

                            listPlan.add(PlanNode.withLocation(new LatLng(Double.parseDouble(list1.get(0).getEnd_lat()), Double.parseDouble(list1.get(0).getEnd_lng()))));
                            listPlan.add(PlanNode.withLocation(new LatLng(Double.parseDouble(list1.get(1).getEnd_lat()), Double.parseDouble(list1.get(1).getEnd_lng()))));
                            listPlan.add(PlanNode.withLocation(new LatLng(Double.parseDouble(list1.get(2).getEnd_lat()), Double.parseDouble(list1.get(2).getEnd_lng()))));
                            listPlan.add(PlanNode.withLocation(new LatLng(Double.parseDouble(list1.get(3).getEnd_lat()), Double.parseDouble(list1.get(3).getEnd_lng()))));

                            mSearch.drivingSearch((new DrivingRoutePlanOption()).from(stNode2).passBy(listPlan).to(endNode));
                            removeMarkers();


                            addMarkerMll(new LatLng(bdloca.getLatitude(), bdloca.getLongitude()), bdloca.getAddress().address);
                            addMarkerMl(new LatLng(Double.parseDouble(list.get(0).getBegin_lat()), Double.parseDouble(list.get(0).getBegin_lng())), list.get(0).getBegin_address());
                            addMarkerMl(new LatLng(Double.parseDouble(list.get(1).getBegin_lat()), Double.parseDouble(list.get(1).getBegin_lng())), list.get(1).getBegin_address());
                            addMarkerMl(new LatLng(Double.parseDouble(list.get(2).getBegin_lat()), Double.parseDouble(list.get(2).getBegin_lng())), list.get(2).getBegin_address());
                            addMarkerMl(new LatLng(Double.parseDouble(list.get(3).getBegin_lat()), Double.parseDouble(list.get(3).getBegin_lng())), list.get(3).getBegin_address());

                            // Here the order end point gets the same marker type as the student
                            // drop-offs.
                            addMarkerMle(new LatLng(Double.parseDouble(orderInfoBean.getEnd_lat()), Double.parseDouble(orderInfoBean.getEnd_lng())), orderInfoBean.getEnd_address());
                            addMarkerMle(new LatLng(Double.parseDouble(list.get(0).getEnd_lat()), Double.parseDouble(list.get(0).getEnd_lng())), list.get(0).getName());
                            addMarkerMle(new LatLng(Double.parseDouble(list.get(1).getEnd_lat()), Double.parseDouble(list.get(1).getEnd_lng())), list.get(1).getName());
                            addMarkerMle(new LatLng(Double.parseDouble(list.get(2).getEnd_lat()), Double.parseDouble(list.get(2).getEnd_lng())), list.get(2).getName());
                            addMarkerMle(new LatLng(Double.parseDouble(list.get(3).getEnd_lat()), Double.parseDouble(list.get(3).getEnd_lng())), list.get(3).getName());

                            order_state = list.get(0).getOrder_state();
                            order_state1 = list.get(1).getOrder_state();
                            order_state2 = list.get(2).getOrder_state();
                            order_state3 = list.get(3).getOrder_state();



                            //加载图片
                            String gender0 = list.get(0).getHead_img();
                            String gender1 = list.get(1).getHead_img();
                            String gender2 = list.get(2).getHead_img();
                            String gender3 = list.get(3).getHead_img();


                            Glide.with(DingdanKanActivity.this).load(gender0).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).bitmapTransform(new CropCircleTransformation(DingdanKanActivity.this)).into(iv_touxiang);

                            Glide.with(DingdanKanActivity.this).load(gender1).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).bitmapTransform(new CropCircleTransformation(DingdanKanActivity.this)).into(iv_touxiang1);


                            Glide.with(DingdanKanActivity.this).load(gender2).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).bitmapTransform(new CropCircleTransformation(DingdanKanActivity.this)).into(iv_touxiang2);

                            Glide.with(DingdanKanActivity.this).load(gender3).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).bitmapTransform(new CropCircleTransformation(DingdanKanActivity.this)).into(iv_touxiang3);


                            tv_touxiang.setText(list.get(0).getName());
                            tv1_time_start.setText(list.get(0).getDeparture_time().substring(11, 16));
                            tv1_time_end.setText(TimeUtil.getStrTime(list.get(0).getArrival_school_time()));

                            tv_touxiang1.setText(list.get(1).getName());
                            tv2_time_start.setText(list.get(1).getDeparture_time().substring(11, 16));
                            tv2_time_end.setText(TimeUtil.getStrTime(list.get(1).getArrival_school_time()));

                            tv_touxiang2.setText(list.get(2).getName());
                            tv3_time_start.setText(list.get(2).getDeparture_time().substring(11, 16));
                            tv3_time_end.setText(TimeUtil.getStrTime(list.get(2).getArrival_school_time()));

                            tv_touxiang3.setText(list.get(3).getName());
                            tv4_time_start.setText(list.get(3).getDeparture_time().substring(11, 16));
                            tv4_time_end.setText(TimeUtil.getStrTime(list.get(3).getArrival_school_time()));


                            Log.e("111", order_state + "===" + order_state1 + "===" + order_state2 + "===" + order_state3 + "===");

                            // All four states must be "6" to skip the per-student handling.
                            if (order_state.equals("6") && order_state1.equals("6") && order_state2.equals("6") && order_state3.equals("6")) {
                                stateall();
                            } else {

                                // Handling runs from index 3 down to 0, so the first student's
                                // state is applied last.
                                if (order_state3.equals("6")) {
                                    iv_lv_yuan3.setBackgroundResource(R.drawable.yuan_shixin_red_kuang);
                                    stateWhere(order_state3, list, 3);
                                } else if (order_state3.equals("5")) {
                                    iv_lv_yuan3.setBackgroundResource(R.drawable.yuan_shixin_lv_kuang);
                                    stateWhere(order_state3, list, 3);


                                } else {
                                    stateWhere(order_state3, list, 3);

                                }


                                if (order_state2.equals("6")) {
                                    iv_lv_yuan2.setBackgroundResource(R.drawable.yuan_shixin_red_kuang);
                                    stateWhere(order_state2, list, 2);
                                } else if (order_state2.equals("5")) {
                                    iv_lv_yuan2.setBackgroundResource(R.drawable.yuan_shixin_lv_kuang);
                                    stateWhere(order_state2, list, 2);
                                } else {
                                    stateWhere(order_state2, list, 2);
                                }

                                if (order_state1.equals("6")) {
                                    iv_lv_yuan1.setBackgroundResource(R.drawable.yuan_shixin_red_kuang);
                                    stateWhere(order_state1, list, 1);
                                } else if (order_state1.equals("5")) {
                                    iv_lv_yuan1.setBackgroundResource(R.drawable.yuan_shixin_lv_kuang);
                                    stateWhere(order_state1, list, 1);
                                } else {
                                    stateWhere(order_state1, list, 1);

                                }

                                if (order_state.equals("6")) {
                                    iv_lv_yuan.setBackgroundResource(R.drawable.yuan_shixin_red_kuang);
                                    stateWhere(order_state, list, 0);
                                } else if (order_state.equals("5")) {
                                    iv_lv_yuan.setBackgroundResource(R.drawable.yuan_shixin_lv_kuang);
                                    stateWhere(order_state, list, 0);
                                } else {
                                    stateWhere(order_state, list, 0);
                                    departure_time = adapterListData.get(0)
                                            .getDeparture_time();

                                    if (order_state.equals("4")) {
                                        getTimeCha(departure_time);
                                    }
                                }
                                // Each of the three row flags is raised independently when its
                                // student is in state "4".
                                if (!order_state1.equals("6") ) {
                                    if(order_state1.equals("4") ){
                                        flag_state_rl1 = true;
                                    }

                                }


                                if (!order_state2.equals("6") ) {
                                    if(order_state2.equals("4") ){
                                        flag_state_rl2 = true;
                                    }

                                }

                                if (!order_state3.equals("6") ) {
                                    if(order_state3.equals("4") ){
                                        flag_state_rl3 = true;
                                    }

                                }

                            }
                        }
                    }
                }

            }
        });

    }


}
