package com.bradetix.and.yuntong.Ui;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.jude.utils.JUtils;
import com.bradetix.and.yuntong.App;
import com.bradetix.and.yuntong.Data.bean1.OrderDriver;
import com.bradetix.and.yuntong.R;
import com.bradetix.and.yuntong.Utils.AnimUtil;
import com.bradetix.and.yuntong.Utils.GlobalPositionInfo;
import com.bradetix.and.yuntong.Utils.TimeUtil;
import com.bradetix.and.yuntong.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Shows one order for up to four passengers: an avatar row, per-passenger details, map markers and
 * the driver's position. It also handles the call, navigation and settlement actions.
 */
public class DingdanKanActivity extends BaseActivity implements View.OnClickListener,
        BDLocationListener, BaiduMap.OnMapClickListener, OnGetRoutePlanResultListener, Handler.Callback {


    private BaiduMap baiduMap;
    private RelativeLayout rl_touxiang;
    private RelativeLayout rl_touxiang1;
    private RelativeLayout rl_touxiang2;
    private RelativeLayout rl_touxiang3;
    private TextView tv_touxiang;
    private TextView tv_touxiang1;
    private TextView tv_touxiang2;
    private TextView tv_touxiang3;
    private LinearLayout ll1;
    private LinearLayout ll2;
    private LinearLayout ll3;
    private LinearLayout ll4;
    private TextView tv_dizhi1;
    private TextView tv_dizhi2;
    private RelativeLayout rl_chufa;
    private RelativeLayout rl_daoda;
    private TextView tv1_time_start;
    private TextView tv1_time_end;
    private TextView tv2_time_start;
    private TextView tv2_time_end;
    private TextView tv3_time_start;
    private TextView tv3_time_end;
    private TextView tv4_time_start;
    private TextView tv4_time_end;
    private TextView tv2;
    private TextView tv3;
    private String bodaPhone = "";
    private String departure_time = "";
    /**
     * One state per avatar position, in the same order as adapterListData. They are compared as
     * strings, so "5" and "6" must match exactly.
     */
    private String order_state = "";
    private String order_state1 = "";
    private String order_state2 = "";
    private String order_state3 = "";
    private String order_id = "";
    private Dialog bottomDialog;
    private TextView tv_ok;
    private TextView tv_no;
    /**
     * Index 0 to 3 of the selected passenger in adapterListData. It is passed to departure() and
     * destination(), so it must be set by an avatar click before those buttons are used.
     */
    private int state_cilck = 0;
    private LinearLayout ll_top;
    private RelativeLayout rl_all;
    private ImageView iv_xiala;
    View contentView;
    int span = 0;
    /**
     * Counts the fixes that moved the camera. It stops at 1 because the check needs it to be 0.
     */
    int locaTime = 0;
    boolean animEnd;//动画结束

    LatLng currentLatlng = null;

    /**
     * Every marker added by the addMarker methods is kept here so that removeMarkers() can take
     * them off the map.
     */
    private ArrayList<Overlay> overlays = new ArrayList<Overlay>();
    /**
     * Set on each toggle click from the current layout heights, so it follows rotation or
     * resizing.
     */
    float animFromY;// 向上位移的大小
    ObjectAnimator animator;// 向上位移的动画器
    ObjectAnimator animator1;
    BDLocation bdloca;
    private String mSDCardPath = null;

    private boolean flag_state_rl1;//为true时点击头像会重新计算时间差
    private boolean flag_state_rl2;
    private boolean flag_state_rl3;


    //几乎所有用到的列表着里面一个实体类StudentInfoBean
    private List<OrderDriver.ReturnBodyBean.StudentInfoBean> adapterListData = new ArrayList<>();



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_fanhui://返回
                finish();
                break;
            case R.id.iv_bt_location://定位复位
                recoveryCamera();
                break;
            case R.id.rl_touxiang://第一个人的头像
                state_cilck = 0;
                ll1.setVisibility(View.VISIBLE);
                ll2.setVisibility(View.GONE);
                ll3.setVisibility(View.GONE);
                ll4.setVisibility(View.GONE);

                stateWhere(order_state, adapterListData, 0);

                //改变第一个字体颜色
                rl_touxiang.setBackgroundResource(R.drawable.xian_kuang_lv);
                tv_touxiang.setTextColor(Color.parseColor("#2ebf12"));
                tv1_time_start.setTextColor(Color.parseColor("#2ebf12"));
                tv1_time_end.setTextColor(Color.parseColor("#2ebf12"));

                //改变其它人的字体颜色
                rl_touxiang1.setBackgroundResource(R.drawable.xian_kuang);
                tv_touxiang1.setTextColor(Color.parseColor("#8a8a8a"));
                tv2_time_start.setTextColor(Color.parseColor("#8a8a8a"));
                tv2_time_end.setTextColor(Color.parseColor("#8a8a8a"));
                //改变其它人的字体颜色
                rl_touxiang2.setBackgroundResource(R.drawable.xian_kuang);
                tv_touxiang2.setTextColor(Color.parseColor("#8a8a8a"));
                tv3_time_start.setTextColor(Color.parseColor("#8a8a8a"));
                tv3_time_end.setTextColor(Color.parseColor("#8a8a8a"));
                //改变其它人的字体颜色
                rl_touxiang3.setBackgroundResource(R.drawable.xian_kuang);
                tv_touxiang3.setTextColor(Color.parseColor("#8a8a8a"));
                tv4_time_start.setTextColor(Color.parseColor("#8a8a8a"));
                tv4_time_end.setTextColor(Color.parseColor("#8a8a8a"));

                tv_dizhi1.setText(adapterListData.get(0).getBegin_address());
                tv_dizhi2.setText(adapterListData.get(0).getEnd_address());
                // States "5" and "6" switch the hint to arrival at the destination. The school
                // arrival time goes through TimeUtil.getStrTime2 first, while the departure time
                // in the else branch is used as stored.
                if (order_state.equals("5")||order_state.equals("6")){
                    // substring(11, 16) needs a string of at least 16 characters, or it throws.
                    // For text laid out as yyyy-MM-dd HH:mm:ss it yields the HH:mm part.
                    tv2.setText(TimeUtil.getStrTime2(adapterListData.get(0).getArrival_school_time()).substring(11, 16));
                    tv3.setText("分之前到达我的目的地");
                }
                else {
                    tv2.setText(adapterListData.get(0).getDeparture_time().substring(11, 16));
                    tv3.setText("分之前到达我的上车地点");
                }
                // bodaPhone and order_id always follow the selected passenger. The call button and
                // the later order actions read them, not the list.
                bodaPhone = adapterListData.get(0).getMobile_phone();
                order_id = adapterListData.get(0).getOrder_id();

                break;
            case R.id.rl_touxiang1://第二个人的头像
                Log.e("order_state1", order_state1);
                state_cilck = 1;
                ll2.setVisibility(View.VISIBLE);
                ll1.setVisibility(View.GONE);
                ll3.setVisibility(View.GONE);
                ll4.setVisibility(View.GONE);

                // Each of these one-shot flags is cleared on first use, so getTimeCha runs at most
                // once per time the flag is set. The first avatar has no such flag.
                if (flag_state_rl1) {

                    flag_state_rl1 = false;
                    departure_time = adapterListData.get(1).getDeparture_time();
                    getTimeCha(departure_time);
                }


                stateWhere(order_state1, adapterListData, 1);

                //改变第二个人的颜色
                rl_touxiang1.setBackgroundResource(R.drawable.xian_kuang_lv);
                tv_touxiang1.setTextColor(Color.parseColor("#2ebf12"));
                tv2_time_start.setTextColor(Color.parseColor("#2ebf12"));
                tv2_time_end.setTextColor(Color.parseColor("#2ebf12"));
                //将其他人的字体颜色变为灰色
                rl_touxiang.setBackgroundResource(R.drawable.xian_kuang);
                tv_touxiang.setTextColor(Color.parseColor("#8a8a8a"));
                tv1_time_start.setTextColor(Color.parseColor("#8a8a8a"));
                tv1_time_end.setTextColor(Color.parseColor("#8a8a8a"));
                rl_touxiang2.setBackgroundResource(R.drawable.xian_kuang);
                tv_touxiang2.setTextColor(Color.parseColor("#8a8a8a"));
                tv3_time_start.setTextColor(Color.parseColor("#8a8a8a"));
                tv3_time_end.setTextColor(Color.parseColor("#8a8a8a"));
                rl_touxiang3.setBackgroundResource(R.drawable.xian_kuang);
                tv_touxiang3.setTextColor(Color.parseColor("#8a8a8a"));
                tv4_time_start.setTextColor(Color.parseColor("#8a8a8a"));
                tv4_time_end.setTextColor(Color.parseColor("#8a8a8a"));

                tv_dizhi1.setText(adapterListData.get(1).getBegin_address());
                tv_dizhi2.setText(adapterListData.get(1).getEnd_address());
                if (order_state1.equals("5")||order_state1.equals("6")){
                    tv2.setText(TimeUtil.getStrTime2(adapterListData.get(1).getArrival_school_time()).substring(11, 16));
                    tv3.setText("分之前到达我的目的地");
                }
                else {
                    tv2.setText(adapterListData.get(1).getDeparture_time().substring(11, 16));
                    tv3.setText("分之前到达我的上车地点");
                }
                bodaPhone = adapterListData.get(1).getMobile_phone();
                order_id = adapterListData.get(1).getOrder_id();
                break;
            case R.id.rl_touxiang2://第三个人的头像
                Log.e("order_state2", order_state2);

                state_cilck = 2;
                ll3.setVisibility(View.VISIBLE);
                ll2.setVisibility(View.GONE);
                ll1.setVisibility(View.GONE);
                ll4.setVisibility(View.GONE);

                if (flag_state_rl2) {

                    flag_state_rl2 = false;
                    departure_time = adapterListData.get(2).getDeparture_time();
                    getTimeCha(departure_time);
                }

                stateWhere(order_state2, adapterListData, 2);
                //改变第三个的颜色
                rl_touxiang2.setBackgroundResource(R.drawable.xian_kuang_lv);
                tv_touxiang2.setTextColor(Color.parseColor("#2ebf12"));
                tv3_time_start.setTextColor(Color.parseColor("#2ebf12"));
                tv3_time_end.setTextColor(Color.parseColor("#2ebf12"));
                //将其他人的字体颜色变为灰色
                rl_touxiang1.setBackgroundResource(R.drawable.xian_kuang);
                tv_touxiang1.setTextColor(Color.parseColor("#8a8a8a"));
                tv2_time_start.setTextColor(Color.parseColor("#8a8a8a"));
                tv2_time_end.setTextColor(Color.parseColor("#8a8a8a"));
                rl_touxiang.setBackgroundResource(R.drawable.xian_kuang);
                tv_touxiang.setTextColor(Color.parseColor("#8a8a8a"));
                tv1_time_start.setTextColor(Color.parseColor("#8a8a8a"));
                tv1_time_end.setTextColor(Color.parseColor("#8a8a8a"));
                rl_touxiang3.setBackgroundResource(R.drawable.xian_kuang);
                tv_touxiang3.setTextColor(Color.parseColor("#8a8a8a"));
                tv4_time_start.setTextColor(Color.parseColor("#8a8a8a"));
                tv4_time_end.setTextColor(Color.parseColor("#8a8a8a"));

                tv_dizhi1.setText(adapterListData.get(2).getBegin_address());
                tv_dizhi2.setText(adapterListData.get(2).getEnd_address());
                if (order_state2.equals("5")||order_state2.equals("6")){
                    tv2.setText(TimeUtil.getStrTime2(adapterListData.get(2).getArrival_school_time()).substring(11, 16));
                    tv3.setText("分之前到达我的目的地");
                }
                else {
                    tv2.setText(adapterListData.get(2).getDeparture_time().substring(11, 16));
                    tv3.setText("分之前到达我的上车地点");
                }
                bodaPhone = adapterListData.get(2).getMobile_phone();
                order_id = adapterListData.get(2).getOrder_id();
                break;
            case R.id.rl_touxiang3://第四个人的头像
                Log.e("order_state3", order_state3);
                state_cilck = 3;
                ll4.setVisibility(View.VISIBLE);
                ll2.setVisibility(View.GONE);
                ll1.setVisibility(View.GONE);
                ll3.setVisibility(View.GONE);

                if (flag_state_rl3) {
                    flag_state_rl3 = false;
                    departure_time = adapterListData.get(3).getDeparture_time();
                    getTimeCha(departure_time);
                }

                stateWhere(order_state3, adapterListData, 3);
                //改变第四个的颜色
                rl_touxiang3.setBackgroundResource(R.drawable.xian_kuang_lv);
                tv_touxiang3.setTextColor(Color.parseColor("#2ebf12"));
                tv4_time_start.setTextColor(Color.parseColor("#2ebf12"));
                tv4_time_end.setTextColor(Color.parseColor("#2ebf12"));
                //将其他人的字体颜色变为灰色
                rl_touxiang1.setBackgroundResource(R.drawable.xian_kuang);
                tv_touxiang1.setTextColor(Color.parseColor("#8a8a8a"));
                tv2_time_start.setTextColor(Color.parseColor("#8a8a8a"));
                tv2_time_end.setTextColor(Color.parseColor("#8a8a8a"));
                rl_touxiang2.setBackgroundResource(R.drawable.xian_kuang);
                tv_touxiang2.setTextColor(Color.parseColor("#8a8a8a"));
                tv3_time_start.setTextColor(Color.parseColor("#8a8a8a"));
                tv3_time_end.setTextColor(Color.parseColor("#8a8a8a"));
                rl_touxiang.setBackgroundResource(R.drawable.xian_kuang);
                tv_touxiang.setTextColor(Color.parseColor("#8a8a8a"));
                tv1_time_start.setTextColor(Color.parseColor("#8a8a8a"));
                tv1_time_end.setTextColor(Color.parseColor("#8a8a8a"));

                //显示到达时间提示
                if (order_state3.equals("5")||order_state3.equals("6")) {
                    tv2.setText(TimeUtil.getStrTime2(adapterListData.get(3).getArrival_school_time()).substring(11, 16));
                    tv3.setText("分之前到达我的目的地");
                }
                else {
                    tv2.setText(adapterListData.get(3).getDeparture_time().substring(11, 16));
                    tv3.setText("分之前到达我的上车地点");
                }
                tv_dizhi1.setText(adapterListData.get(3).getBegin_address());
                tv_dizhi2.setText(adapterListData.get(3).getEnd_address());
                bodaPhone = adapterListData.get(3).getMobile_phone();
                order_id = adapterListData.get(3).getOrder_id();

                break;
            case R.id.rl_daohang://导航
                // If the navigation SDK has not been initialised, the tap does nothing. BD09LL is
                // Baidu's latitude/longitude system, the same one the map markers use.
                if (BaiduNaviManager.isNaviInited()) {
                    routeplanToNavi(BNRoutePlanNode.CoordinateType.BD09LL);
                }
                break;
            case R.id.ll_boda_phone://拨打电话
                // bodaPhone stays at its initial value until an avatar is chosen, so tapping call
                // before that only shows the toast.
                if ("".equals(bodaPhone)) {
                    JUtils.Toast("请拨打正确电话");
                } else {
                    // ACTION_CALL dials without confirmation and requires the CALL_PHONE
                    // permission. If that permission is not granted, startActivity throws a
                    // SecurityException.
                    Intent phoneIntent = new Intent(
                            "android.intent.action.CALL", Uri.parse("tel: " + bodaPhone));
                    startActivity(phoneIntent);
                }
                break;
            case R.id.ll_kaishi://开始
                intDialog1();
                break;
            case R.id.rl_chufa://出发点
                // The button is disabled and greyed before departure() runs, so a second tap
                // cannot send the same step twice. Nothing here enables it again.
                rl_chufa.setEnabled(false);
                rl_chufa.setBackgroundColor(getResources().getColor(R.color.colorqianHui));
                departure(state_cilck);
                break;
            case R.id.rl_daoda://到达点
                // Same guard as the departure button: one tap per destination report.
                rl_daoda.setEnabled(false);
                rl_daoda.setBackgroundColor(getResources().getColor(R.color.colorqianHui));
                destination(state_cilck);
                break;
            case R.id.ll_jiesuan_next://结算
                intDialog();

                break;
            case R.id.iv_xiala:


                // The collapsed offset is the panel height minus the always-visible top strip. For
                // example, 600 px minus 150 px gives 450 px. Both views are placed at that offset,
                // and each animator runs from it back to 0.
                animFromY = rl_all.getHeight() - ll_top.getHeight();
                rl_all.setTranslationY(animFromY);
                iv_xiala.setTranslationY(animFromY);
                animator = AnimUtil.getTranDownYAnim(animFromY, 0);
                animator1 = AnimUtil.getTranDownYAnim(animFromY, 0);

                animator.setTarget(rl_all);
                animator1.setTarget(iv_xiala);
                Log.e("animEnd", animEnd + "");

                if (!animator.isRunning()) {
                    // animEnd records which way the last toggle went. When it is false, start()
                    // slides the panel in from animFromY to 0; when it is true, reverse() runs
                    // back out to the offset. The arrow icon is swapped to match the new
                    // direction.
                    if (!animEnd) {
                        animEnd = true;
                        animator.start();
                        animator1.start();
                        iv_xiala.setImageResource(R.drawable.xia_la_shang);
                    } else {
                        animEnd = false;
                        animator.reverse();
                        animator1.reverse();
                        iv_xiala.setImageResource(R.drawable.xia_la_xia);
                    }
                }


                break;
        }
    }


    /**
     * 在地图上添加marker
     */
    public void addMarkerMl(LatLng latLng, String title) {
        // The waypoint marker uses the mipmap icon, while the start and end markers load their
        // icons from assets scaled by screen density.
        LatLng point = latLng;
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.marker_tujingdian);
        OverlayOptions option = new MarkerOptions()
                .position(point)
                .title(title)
                .icon(bitmap);
        overlays.add(baiduMap.addOverlay(option));
    }

    /**
     * 在地图上添加marker
     */
    public void addMarkerMll(LatLng latLng, String title) {
        LatLng point = latLng;
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromAssetWithDpi("Icon_start.png");
        OverlayOptions option = new MarkerOptions()
                .position(point)
                .title(title)
                .icon(bitmap);
        overlays.add(baiduMap.addOverlay(option));
    }

    /**
     * 在地图上添加marker
     */
    public void addMarkerMle(LatLng latLng, String title) {
        LatLng point = latLng;
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromAssetWithDpi("Icon_end.png");
        OverlayOptions option = new MarkerOptions()
                .position(point)
                .title(title)
                .icon(bitmap);
        overlays.add(baiduMap.addOverlay(option));
    }

    public void removeMarkers() {
        // Calls remove() on each stored overlay, which deletes the marker from the map.
        for (Iterator<Overlay> iterator = overlays.iterator(); iterator.hasNext(); ) {
            iterator.next().remove();
        }
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        currentLatlng = latLng;
        //首次定位时把地图移到当前位置
        if (span == 0 && locaTime == 0) {
            currentLatlng = latLng;
            recoveryCamera();
            locaTime++;
        }
    }

    public void moveCameraTo(LatLng latLng) {
        if (baiduMap != null) {
            // Zoom 17 is a street-level close-up, used for every camera reset.
            MapStatus mMapStatus = new MapStatus.Builder().target(latLng).zoom(17f).build();
            MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(mMapStatus);
            baiduMap.animateMapStatus(u);
        }
    }

    public void recoveryCamera() {
        // Before the first fix arrives, currentLatlng is null and the reset button has no effect.
        if (currentLatlng != null) {
            moveCameraTo(currentLatlng);
        }
    }

    /**
     * 点击结算按钮弹出页面
     */
    private void intDialog() {
        bottomDialog = new Dialog(this, R.style.BottomDialog);
        contentView = LayoutInflater.from(this).inflate(R.layout.dialog_dingdan, null);
        bottomDialog.setContentView(contentView);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        contentView.setLayoutParams(layoutParams);
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.getWindow().setGravity(Gravity.CENTER);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        tv_ok = (TextView) contentView.findViewById(R.id.ok);
        tv_no = (TextView) contentView.findViewById(R.id.quxiao);
        bottomDialog.show();
        Window dialogWindow = bottomDialog.getWindow();
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // The dialog is made 65% of the display width, for example 1080 px becomes 702 px. The
        // attributes are applied after show() on the window that show() uses.
        p.width = (int) (d.getWidth() * 0.65);
        dialogWindow.setAttributes(p);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling OK before orderSettlement() stops a double tap from settling twice. A
                // new dialog, with a fresh enabled button, is built on every settle tap.
                tv_ok.setEnabled(false);
                orderSettlement();
            }
        });
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
    }

    /**
     * 在地图上添加marker
     */
    public void addMarkerMle(LatLng latLng) {
        LatLng point = latLng;
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromAssetWithDpi("Icon_end.png");
        OverlayOptions option = new MarkerOptions()
                .position(point)
                .icon(bitmap);
        overlays.add(baiduMap.addOverlay(option));
    }

    /**
     * 清除marker并读取全局定位信息
     */
    private void huoquJingweidu() {
        getInstance().removeMarkers();
        GlobalPositionInfo globalPositionInfo = App.getInstance().getGloPosinfo();
        if (globalPositionInfo == null) {
        } else {
            // When no global position info exists, bdloca keeps whatever value it held before.
            bdloca = globalPositionInfo.bdLocation;
            if (bdloca == null) {
            }
        }
    }

    /**
     * Returns false if there is no SD card path or creating the folder throws. mkdir() makes only
     * the last level, so the SD card path itself must already exist.
     */
    private boolean initDirs() {
        mSDCardPath = getSdcardDir();
        if (mSDCardPath == null) {
            return false;
        }
        File f = new File(mSDCardPath, "BNSDKSimpleDemo");
        // An existing folder counts as success, so repeated calls are harmless.
        if (!f.exists()) {
            try {
                f.mkdir();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }


    /**
     * Posts to the UI thread, so this can be called from SDK callbacks running on other threads.
     */
    public void showToastMsg(String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(DingdanKanActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * True only when every permission in authBaseArr is granted to this package. A single missing
     * one returns false.
     */
    private boolean hasBasePhoneAuth() {
        PackageManager pm = this.getPackageManager();
        for (String auth : authBaseArr) {
            if (pm.checkPermission(auth, this.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Checks only authComArr, not the base set. A caller needing both must also call
     * hasBasePhoneAuth().
     */
    private boolean hasCompletePhoneAuth() {
        PackageManager pm = this.getPackageManager();
        for (String auth : authComArr) {
            if (pm.checkPermission(auth, this.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Base set: storage and fine location. The complete set adds phone state.
     */
    private static final String[] authBaseArr = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION};
    private static final String[] authComArr = {Manifest.permission.READ_PHONE_STATE};

}
