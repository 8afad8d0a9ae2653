/*
 * Shows a finished order: its start and end addresses, total amount, the driven route and pickup
 * markers on a Baidu map, with buttons for settlement, rating and calling the service hotline.
 * initView sets up the map and a 5-second location client and fetches the hotline number.
 * setData's orderDetail then fills the text, moves the camera to the start point, adds markers and
 * starts a history-track query. Its answer arrives in onTrackListener, which draws the polyline
 * and start and end markers through myTraceInfo. onMapDestory tears the map and location client
 * down and nulls the fields the asynchronous callbacks check.
 */
package com.bradetix.and.yuntong.Ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.trace.api.track.HistoryTrackRequest;
import com.baidu.trace.api.track.HistoryTrackResponse;
import com.baidu.trace.api.track.OnTrackListener;
import com.baidu.trace.api.track.SupplementMode;
import com.baidu.trace.api.track.TrackPoint;
import com.baidu.trace.model.Point;
import com.baidu.trace.model.ProcessOption;
import com.baidu.trace.model.TransportMode;
import com.jude.utils.JUtils;
import com.bradetix.and.yuntong.App;
import com.bradetix.and.yuntong.Data.bean1.CusTomlinesBean;
import com.bradetix.and.yuntong.Data.bean1.OrderDetail;
import com.bradetix.and.yuntong.Data.model.MyTraceInfo;
import com.bradetix.and.yuntong.Data.net.UserNetWorks;
import com.bradetix.and.yuntong.R;
import com.bradetix.and.yuntong.Utils.GlobalPositionInfo;
import com.bradetix.and.yuntong.base.BaseActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Subscriber;

/**
 * 订单完成
 */
public class DingdanWanchengActivity extends BaseActivity implements View.OnClickListener, BDLocationListener {


    private TextView tv_middle;
    private ImageView iv_fanhui;
    private ImageView iv_right;
    private RelativeLayout rl_pingjia;
    private RelativeLayout rl_shoufei;
    private RelativeLayout rl_all;
    private RelativeLayout rl_kefu;
    private MapView mapView;
    private TextView tv2;
    private TextView tv_dizhi2;
    private TextView tv_dizhi1;
    private View view;
    private DingdanWanchengActivity dingdanWanchengActivity;
    private String kefu_phone;
    private String order_state_jissuan;
    private String driver_order_id;

    private LocationClient mLocationClient;
    private BaiduMap baiduMap;
    /**
     * Overwritten with the latest fix on every location callback.
     */
    LatLng currentLatlng = null;//当前准确点的经纬度

    private ArrayList<Overlay> overlays = new ArrayList<>();

    /**
     * span and locaTime together mark whether the first location fix has been seen; locaTime goes
     * from 0 to 1 on that fix.
     */
    int span=0;
    int locaTime=0;

    @Override
    protected int getLayout() {

        return R.layout.activity_dingdan_wancheng;
    }

    @Override
    protected void setData() {

        orderDetail();

    }

    @Override
    protected void init(Bundle inBundle) {
        // Extras are read after initView; orderDetail uses driver_order_id, so it relies on init
        // having run before setData.
        initView();
        driver_order_id = getIntent().getStringExtra("driver_order_id");
        order_state_jissuan = getIntent().getStringExtra("order_state_jissuan");

    }

    private void initView() {
        dingdanWanchengActivity = new DingdanWanchengActivity();
        mapView = (MapView) findViewById(R.id.mapView);
        tv_middle = (TextView) findViewById(R.id.tv_middle);
        tv_middle.setText(R.string.dingdan_xiangqing);
        tv_dizhi1 = (TextView) findViewById(R.id.tv_dizhi1);
        tv_dizhi2 = (TextView) findViewById(R.id.tv_dizhi2);
        tv2 = (TextView) findViewById(R.id.tv2);
        rl_shoufei = (RelativeLayout) findViewById(R.id.rl_shoufei);
        rl_kefu = (RelativeLayout) findViewById(R.id.rl_kefu);
        rl_all = (RelativeLayout) findViewById(R.id.rl_all);
        iv_fanhui = (ImageView) findViewById(R.id.iv_fanhui);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        // The right-hand title icon is unused on this screen and hidden.
        iv_right.setVisibility(View.GONE);
        rl_pingjia = (RelativeLayout) findViewById(R.id.rl_pingjia);
        setUpMap();
        getData();
        rl_shoufei.setOnClickListener(this);
        rl_kefu.setOnClickListener(this);
        rl_pingjia.setOnClickListener(this);
        rl_all.setOnClickListener(this);
        iv_fanhui.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_shoufei:

                // Opens settlement with order_tiaozhuan "1" plus the order id and state received
                // from the list, and closes this screen.
                Intent intent = new Intent(DingdanWanchengActivity.this, DingdanJiesuanActivity.class);
                intent.putExtra("order_tiaozhuan", "1");
                intent.putExtra("driver_order_id", driver_order_id);
                intent.putExtra("order_state_jissuan", order_state_jissuan);
                startActivity(intent);
                finish();

                break;
            case R.id.rl_kefu:
                // kefu_phone stays null until getData succeeds. It is read at click time; until
                // then the dialer opens with no number.
                Intent dialIntent = new Intent(
                        Intent.ACTION_DIAL, Uri.parse("tel:" + (kefu_phone == null ? "" : kefu_phone)));

                startActivity(dialIntent);
                break;
            case R.id.rl_pingjia:
                // Opens the rating screen with no extras and closes this screen.
                Intent intent1 = new Intent(DingdanWanchengActivity.this, PingjiaActivity.class);
                startActivity(intent1);
                finish();
                break;
            case R.id.iv_fanhui:

                finish();
                break;
        }

    }

    void setUpMap() {

        //隐藏放大缩小控件
        mapView.showZoomControls(false);
        //隐藏比例尺
        mapView.showScaleControl(false);
        // baiduMap must be set before myTraceInfo and the markers use it.
        baiduMap = mapView.getMap();
        baiduMap.getUiSettings().setCompassEnabled(false);
        //允许缩放
        baiduMap.getUiSettings().setZoomGesturesEnabled(true);
        //禁止俯视的手势
        baiduMap.getUiSettings().setOverlookingGesturesEnabled(false);
        baiduMap.setMyLocationEnabled(true);

        // Padding in pixels: left 35, top 0, right 20, bottom 50.
        baiduMap.setViewPadding(35, 0, 20, 50);
        //定位图层跟随模式
        baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.FOLLOWING, true, null));
        // myTraceInfo draws onto this map; the track callback depends on it being created here.
        myTraceInfo = new MyTraceInfo(App.getInstance(), baiduMap);

        mLocationClient = new LocationClient(App.getInstance());
        // The listener is registered before periodLocation starts the client, so the first fix
        // reaches onReceiveLocation.
        mLocationClient.registerLocationListener(this);
        periodLocation();

        //获取经纬度
        huoquJingweidu();

    }

    //获取经纬度
    private void huoquJingweidu() {
        // Only logs the app-wide cached location if there is one; nothing on the map uses it.
        GlobalPositionInfo globalPositionInfo = App.getInstance().getGloPosinfo();
        if(globalPositionInfo!=null) {
            BDLocation bdloca = globalPositionInfo.bdLocation;
            if(bdloca!=null) {
                Log.e("111", bdloca.getLatitude() + "====" + bdloca.getLongitude());
            }
        }

    }


    /**
     * 在地图上添加带标题的标注
     *
     * @param point
     */
    public void addMarker(LatLng point, String title, BaiduMap baiduMap) {
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.icon_markx);
        OverlayOptions option = new MarkerOptions()
                .position(point)
                .title(title)
                .icon(bitmap);
        // Each added marker's overlay is kept in overlays.
        overlays.add(baiduMap.addOverlay(option));
    }

    //定位周期
    public void periodLocation() {

        LocationClientOption mOption = new LocationClientOption();
        mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        mOption.setCoorType("bd09ll");
        // This span is a local set to 5000 ms; it does not change the span field checked in
        // onReceiveLocation.
        int span = 5000;
        mOption.setScanSpan(span);              //5秒定位
        mOption.setIsNeedAddress(true);
        mOption.setOpenGps(true);           //gps开启
        mOption.setLocationNotify(false);
        mOption.setIsNeedLocationDescribe(true);
        mOption.setIsNeedLocationPoiList(true);
        mOption.setIgnoreKillProcess(false);
        mOption.SetIgnoreCacheException(false);
        mOption.setEnableSimulateGps(false);
        mLocationClient.setLocOption(mOption);
        // From here the client delivers fixes about every 5 seconds until onMapDestory stops it.
        mLocationClient.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // super.onDestroy runs first, then the map and location client are released.
        onMapDestory();

    }

    /**
     * Order is map first, then the location layer, then stopping and unregistering the client.
     * After the fields are nulled, moveCameraTo and addMarkerMl do nothing because they check
     * baiduMap, and a late track answer is dropped.
     */
    public void onMapDestory() {
        mapView.onDestroy();
        baiduMap.setMyLocationEnabled(false);
        mLocationClient.stop();
        mLocationClient.unRegisterLocationListener(this);
        //设置为null ，帮助GC回收
        baiduMap = null;
        mapView = null;
        myTraceInfo=null;
        mLocationClient=null;
        Log.e("onMapDestory", "onMapDestory");
    }


    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // Fixes arrive in bd09ll coordinates, as set in periodLocation, so they match the map.
        LatLng latLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
        currentLatlng = latLng;
        // 记录第一次定位
        if (span == 0 && locaTime == 0) {
            currentLatlng = latLng;

            // Runs only on the first fix while span is 0; after that locaTime is 1 and the branch
            // is skipped.
            locaTime++;
        }



    }

    public void moveCameraTo(final LatLng latLng) {
        if(baiduMap!=null) {
            // Zoom 17 is a close street-level view centred on the given point.
            MapStatus mMapStatus = new MapStatus.Builder()
                    .target(latLng)
                    .zoom(17)
                    .build();
            MapStatusUpdate update = MapStatusUpdateFactory.newMapStatus(mMapStatus);
            baiduMap.animateMapStatus(update);
        }
    }
    private void orderDetail() {

        // The order is looked up by the driver_order_id taken from the intent.
        UserNetWorks.orderDetail(driver_order_id, new Subscriber<OrderDetail>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                JUtils.Toast("网络错误");
            }

            @Override
            public void onNext(OrderDetail orderDetail) {

                if (orderDetail.getReturn_code().equals("SUCCESS")) {


                    tv_dizhi1.setText(orderDetail.getReturn_body().getOrderData().getBegin_address());
                    tv_dizhi2.setText(orderDetail.getReturn_body().getOrderData().getEnd_address());


                    // The amount text is shown as returned, with no formatting.
                    tv2.setText(orderDetail.getReturn_body().getOrderData().getReal_total_money());

                    //根据开始和结束时间查询历史轨迹
                    queryHistoryTrack(orderDetail.getReturn_body().getOrderData().getStart_time()+"",orderDetail.getReturn_body().getOrderData().getEnd_time()+"");

                    //地图移动到起点
                    moveCameraTo(new LatLng(Double.valueOf(orderDetail.getReturn_body().getOrderData().getBegin_lat()),Double.valueOf(orderDetail.getReturn_body().getOrderData().getBegin_lng())));

                    //地图上显示站位
                    for (int i = 0; i <orderDetail.getReturn_body().getStudentData().size() ; i++) {
                        // One waypoint marker per student, at that student's start coordinates,
                        // parsed from strings with Double.valueOf.
                        addMarkerMl(new LatLng(Double.valueOf(orderDetail.getReturn_body().getStudentData().get(i).getBegin_lat()),Double.valueOf(orderDetail.getReturn_body().getStudentData().get(i).getBegin_lng())));
                    }


                } else if (orderDetail.getReturn_code().equals("FAIL")) {

                }

            }
        });

    }
    /** 在地图上添加途经点标注
     * @param point
     */
    public void addMarkerMl(LatLng point){
        // 页面已销毁（onMapDestory 清空了地图）时不再标注
        if (baiduMap == null) {
            return;
        }
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.marker_tujingdian);
        OverlayOptions option = new MarkerOptions().position(point).icon(bitmap);
        // Waypoint markers use a different icon from addMarker and have no title.
        overlays.add(baiduMap.addOverlay(option));
    }

    private void getData() {

        // Fetches the SERVICE_HOTLINE value; success stores it for the call button, FAIL shows the
        // server message, and a network error only prints the stack trace.
        UserNetWorks.CustomLines("SERVICE_HOTLINE", new Subscriber<CusTomlinesBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

                e.printStackTrace();
            }

            @Override
            public void onNext(CusTomlinesBean cusTomlines) {

                if (cusTomlines.getReturn_code().equals("SUCCESS")) {

                    kefu_phone=cusTomlines.getReturn_body().getService_hotline();

                } else if (cusTomlines.getReturn_code().equals("FAIL")) {

                    JUtils.Toast(cusTomlines.getReturn_msg());

                }


            }
        });

    }
    /**
     * Created in setUpMap and nulled in onMapDestory; onTrackListener returns early when it is
     * null.
     */
    MyTraceInfo myTraceInfo;

    /**
     * The query is skipped when startTime is empty or "0" or endTime is empty; otherwise both are
     * parsed with Long.valueOf, which throws on non-numeric text.
     */
    public void queryHistoryTrack(String startTime,String endTime) {

     if(!TextUtils.isEmpty(startTime)&&!startTime.equals("0")) {
         if (!TextUtils.isEmpty(endTime)) {

             HistoryTrackRequest historyTrackRequest = getHistoryTrackRequest();

             // 设置开始时间
             historyTrackRequest.setStartTime(Long.valueOf(startTime));
             // 设置结束时间
             historyTrackRequest.setEndTime(Long.valueOf(endTime));
             // Runs through the app-wide trace client; the reply comes back later in
             // onTrackListener.
             App.getInstance().mClient.queryHistoryTrack(historyTrackRequest, onTrackListener);
         }
     }



    }

    /**
     * Builds a processed, denoised, map-matched and thinned driving-track request for the app's
     * trace entity.
     */
    public HistoryTrackRequest getHistoryTrackRequest() {
        HistoryTrackRequest historyTrackRequest = new HistoryTrackRequest();


        historyTrackRequest.setEntityName(App.getInstance().mTrace.getEntityName());
        historyTrackRequest.setProcessed(true);
        historyTrackRequest.setSupplementMode(SupplementMode.driving);
        // One page of up to 5000 points is requested with page index 1, and no later page is
        // fetched.
        historyTrackRequest.setPageSize(5000);

// 设置分页页码为1
        historyTrackRequest.setPageIndex(1);
// 设置猎鹰服务ID
        historyTrackRequest.setServiceId(App.serviceId);
// 初始化ProcessOption
        ProcessOption processOption = new ProcessOption();
// 以驾车方式纠偏
        processOption.setTransportMode(TransportMode.driving);

// 设置是否进行去噪
        processOption.setNeedDenoise(true);
// 设置是否绑路
        processOption.setNeedMapMatch(true);
// 设置是否抽稀
        processOption.setNeedVacuate(true);
// 设置半径阈值
        processOption.setRadiusThreshold(55);

// 设置纠偏选项
        historyTrackRequest.setProcessOption(processOption);

        return historyTrackRequest;
    }

    /**
     * 将轨迹点转换为坐标列表，无轨迹点时返回null
     *
     * @param trackPoints
     * @return
     */
    public List<LatLng> TraslatToLatLng(List<TrackPoint> trackPoints) {
        List<LatLng> latlngs;
        // Points keep their order, e.g. three track points give three LatLng values; a null or
        // empty input gives null, not an empty list.
        if (trackPoints != null && trackPoints.size() > 0) {
            latlngs = new ArrayList<LatLng>();
            Iterator<TrackPoint> its = trackPoints.iterator();
            while (its.hasNext()) {
                TrackPoint tp = its.next();
                LatLng bdLatlng = new LatLng(tp.getLocation().latitude, tp.getLocation().longitude);
                latlngs.add(bdLatlng);
            }
        } else {
            latlngs = null;
        }
        return latlngs;
    }

    /**
     * Draws the route, then the start marker, then the end marker, from the history-track reply.
     */
    OnTrackListener onTrackListener = new OnTrackListener() {
        @Override
        public void onHistoryTrackCallback(HistoryTrackResponse historyTrackResponse) {
            super.onHistoryTrackCallback(historyTrackResponse);
            // 轨迹答复晚于页面销毁时 myTraceInfo 已被 onMapDestory 清空
            if (myTraceInfo == null) {
                return;
            }


            List<TrackPoint> trackPoints = historyTrackResponse.getTrackPoints();
            // 根据轨迹点坐标串构建覆盖物
            List<LatLng> latLngs = TraslatToLatLng(trackPoints);
            // latLngs is null when the reply has no track points, and is passed on as null.
            myTraceInfo.updatePolyline(latLngs);

            Point starPoint = historyTrackResponse.getStartPoint();

            LatLng latlng = null;
            if (starPoint != null) {
                latlng = new LatLng(starPoint.getLocation().latitude, starPoint.getLocation().longitude);
                myTraceInfo.updateStartMarker(latlng);
                // The end marker is drawn only when the reply also has a start point.
                Point currentPoint = historyTrackResponse.getEndPoint();
                if(currentPoint != null) {
                    latlng = new LatLng(currentPoint.getLocation().latitude, currentPoint.getLocation().getLongitude());
                    myTraceInfo.updateEndMarker(latlng);
                }
            }

        }


    };



}
