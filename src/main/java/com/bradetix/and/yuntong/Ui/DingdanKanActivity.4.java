package com.bradetix.and.yuntong.Ui;
import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BNaviSettingManager;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.baidu.trace.api.track.HistoryTrackRequest;
import com.baidu.trace.api.track.OnTrackListener;
import com.baidu.trace.api.track.SupplementMode;
import com.baidu.trace.api.track.TrackPoint;
import com.baidu.trace.model.ProcessOption;
import com.baidu.trace.model.TransportMode;
import com.bradetix.and.yuntong.App;
import com.bradetix.and.yuntong.Data.bean1.OrderDriver;
import com.bradetix.and.yuntong.Utils.DrivingRouteOverlay;
import com.bradetix.and.yuntong.Utils.OverlayManager;
import com.bradetix.and.yuntong.View.Custom.SliderControlView;
import com.bradetix.and.yuntong.base.BaseActivity;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DingdanKanActivity extends BaseActivity implements View.OnClickListener,BDLocationListener,
        BaiduMap.OnMapClickListener, OnGetRoutePlanResultListener, Handler.Callback  {
    private BaiduMap baiduMap;
    BDLocation bdloca;
    private LinearLayout ll_kaishi;
    private RelativeLayout rl_chufa;
    private LinearLayout rl_daohang;
    private SliderControlView sliderControlView;
    private long startOffTime = 0L;
    private int state_cilck = 0;
    RouteLine route = null;
    BNRoutePlanNode sNode = null;
    BNRoutePlanNode eNode = null;
    private String mSDCardPath = null;
    private final static String authBaseArr[] = {Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.ACCESS_FINE_LOCATION};
    private final static String authComArr[] = {Manifest.permission.READ_PHONE_STATE};
    private boolean hasInitSuccess = false;
    private boolean hasRequestComAuth = false;
    OverlayManager routeOverlay = null;
    Handler handlerGJ = null;
    private List<OrderDriver.ReturnBodyBean.StudentInfoBean> adapterListData = new ArrayList<>();
    private boolean flag_daohnag = true;
    String authinfo = null;
    OnTrackListener onTrackListener;
    private BNRoutePlanNode.CoordinateType mCoordinateType;
    private void initNavi() {
        // On API 23 and above, initialisation stops here until the base permissions are granted.
        // It resumes from onRequestPermissionsResult with request code 1.
        if (Build.VERSION.SDK_INT >= 23) {
            if (!hasBasePhoneAuth()) {
                this.requestPermissions(authBaseArr, 1);
                return;
            }
        }
        BaiduNaviManager.getInstance().init(DingdanKanActivity.this,  mSDCardPath, "BNSDKSimpleDemo", new BaiduNaviManager
                .NaviInitListener() {
            @Override
            public void onAuthResult(int status, String msg) {
                // On auth failure, the navigation button is re-enabled and flag_daohnag is reset
                // so the user can try again. On success, the button is enabled in initSuccess
                // instead.
                if (0 == status) {
                    authinfo = "key校验成功!";
                } else {
                    flag_daohnag=true;
                    rl_daohang.setEnabled(true);
                    authinfo = "key校验失败, " + msg;
                }
                // The Toast is posted to the UI thread so it shows from the main thread whatever
                // thread delivers this callback.
                DingdanKanActivity.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Toast.makeText(DingdanKanActivity.this,authinfo, Toast.LENGTH_LONG).show();
                    }
                });
            }

            public void initSuccess() {
                Toast.makeText(DingdanKanActivity.this,
                        "百度导航引擎初始化成功", Toast.LENGTH_SHORT).show();
                hasInitSuccess = true;
                initSetting();
                rl_daohang.setEnabled(true);
            }

            public void initStart() {
                Toast.makeText(DingdanKanActivity.this,
                        "百度导航引擎初始化开始", Toast.LENGTH_SHORT).show();
            }

            // Re-enables the navigation button so a failed engine start does not leave it
            // disabled.
            public void initFailed() {
                flag_daohnag=true;
                rl_daohang.setEnabled(true);
                Toast.makeText(DingdanKanActivity.this,
                        "百度导航引擎初始化失败", Toast.LENGTH_SHORT).show();
            }
        }, null, ttsHandler, ttsPlayStateListener);
    }
    /**
     * Returns null when external storage is not mounted. That null is what initNavi passes as the
     * SD card path.
     */
    private String getSdcardDir() {
        if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().toString();
        }
        return null;
    }
    /**
     * No message types are handled, so every TTS message passed to the navigator is ignored.
     */
    private Handler ttsHandler = new Handler() {
        public void handleMessage(Message msg) {
            int type = msg.what;
            switch (type) {
                default:
                    break;
            }
        }
    };
    private BaiduNaviManager.TTSPlayStateListener ttsPlayStateListener = new BaiduNaviManager.TTSPlayStateListener() {
        @Override
        public void playEnd() {
        }

        public void playStart() {
        }
    };
    /**
     * Polls the track every 4000 ms by rescheduling itself on handlerGJ, so handlerGJ must be set
     * before the first call. While startOffTime is 0 (not started), no query is sent, but polling
     * continues. Both times are in seconds, because the end time is currentTimeMillis / 1000.
     */
    public void requestTracePoints(){
        if (startOffTime != 0) {
            queryHistoryTrack(startOffTime + "", System.currentTimeMillis() / 1000 + "");
        }
        handlerGJ.sendEmptyMessageDelayed(0, 4000);
    }
    /**
     * 获取请求参数
     *
     * @return
     */
    public HistoryTrackRequest getHistoryTrackRequest() {
        // 创建历史轨迹请求实例
        HistoryTrackRequest historyTrackRequest = new HistoryTrackRequest();

        //设置里程填充方式为驾车
        historyTrackRequest.setEntityName(App.getInstance().mTrace.getEntityName());
        historyTrackRequest.setProcessed(true);
        historyTrackRequest.setSupplementMode(SupplementMode.driving);
        // Only page 1 with up to 5000 points is requested. Points beyond that in the time range
        // are not fetched.
        historyTrackRequest.setPageSize(5000);
        historyTrackRequest.setPageIndex(1);
        historyTrackRequest.setServiceId(App.serviceId);

        // 初始化数据处理选项，处理行驶模式不定、精度较低、点稀疏等问题
        ProcessOption processOption = new ProcessOption();

        // 设置需要去噪
        processOption.setNeedDenoise(true);
        // 设置需要绑路
        processOption.setNeedMapMatch(true);
        // 设置需要抽稀
       processOption.setNeedVacuate(true);
        // 设置交通方式为驾车
        processOption.setTransportMode(TransportMode.driving);
        // 设置精度过滤
        processOption.setRadiusThreshold(55);

        historyTrackRequest.setProcessOption(processOption);

        return historyTrackRequest;
    }

    /**
     * 查询当前设备历史轨迹
     */
    public void queryHistoryTrack(String starttime, String endtime) {
        // An empty time or a start of "0" means there is no trip start yet, so nothing is queried.
        // Long.valueOf below throws on non-numeric text.
        if(TextUtils.isEmpty(starttime) || starttime.equals("0")|| TextUtils.isEmpty(endtime)){
            return;
        }
        HistoryTrackRequest historyTrackRequest = getHistoryTrackRequest();
        historyTrackRequest.setStartTime(Long.valueOf(starttime));
        historyTrackRequest.setEndTime(Long.valueOf(endtime));
        // Results arrive asynchronously through onTrackListener.
        App.getInstance().mClient.queryHistoryTrack(historyTrackRequest, onTrackListener);
    }
    /**
     * Returns null, not an empty list, for a null or empty track, so callers must check for null.
     * Point order is preserved.
     */
    public List<LatLng> TraslatToLatLng(List<TrackPoint> track){
        List<LatLng> points =null;
        if(track !=null && track.size()>0){
            points = new ArrayList<>();
            Iterator<TrackPoint> its=track.iterator();
            while (its.hasNext())
            {
                TrackPoint tp=its.next();
                LatLng bdLatlng = new LatLng(tp.getLocation().latitude,tp.getLocation().longitude);
                points.add(bdLatlng);
            }
        }
        return points;
    }
    /**
     * Stores the coordinate type so the permission callback for request code 2 can resume
     * navigation with the same type.
     */
    private void routeplanToNavi(BNRoutePlanNode.CoordinateType coType) {
        mCoordinateType=coType;
        // This does not return. A toast is shown and planning still goes on.
        if (!hasInitSuccess) {
            rl_daohang.setEnabled(true);
            rl_daohang.setEnabled(true);
            Toast.makeText(this, "还未初始化!", Toast.LENGTH_SHORT).show();
        }
        // 权限申请
        if (Build.VERSION.SDK_INT >= 23) {
            // 保证导航功能完备
            if (!hasCompletePhoneAuth()) {
                if (!hasRequestComAuth) {
                    hasRequestComAuth = true;
                    this.requestPermissions(authComArr, 2);
                    return;
                } else {
                    Toast.makeText(this, "没有完备的权限!", Toast.LENGTH_SHORT).show();
                }
            }
        }
        // Only the state_cilck-th order entry is used, and only when that index is below the list
        // size (sizes 1 to 4). With an empty list, more than four entries, or an index out of
        // range, no branch assigns a node. sNode and eNode are fields, so any values from an
        // earlier call then stay in place.
        switch (coType) {
            case BD09LL: {
                if(adapterListData.size()==4){
                    if(state_cilck==0){
                        sNode = new BNRoutePlanNode(bdloca.getLongitude(), bdloca.getLatitude(), bdloca.getAddress().address, null, coType);
                        // If the slider, start panel or departure panel is visible, the target is
                        // the order's pickup point (Begin_*). Otherwise it is the drop-off point
                        // (End_*). The start is always the current location, so bdloca and its
                        // address must be non-null.
                        if(sliderControlView.getVisibility()==View.VISIBLE || ll_kaishi.getVisibility()==View.VISIBLE || rl_chufa.getVisibility()==View.VISIBLE){
                            // BNRoutePlanNode takes longitude before latitude. Double.valueOf
                            // throws on a null or non-numeric coordinate string.
                            eNode = new BNRoutePlanNode(Double.valueOf(adapterListData.get(0).getBegin_lng()), Double.valueOf(adapterListData.get(0).getBegin_lat()), adapterListData.get(0).getBegin_address(), null, coType);
                        }else{
                            eNode = new BNRoutePlanNode(Double.valueOf(adapterListData.get(0).getEnd_lng()),Double.valueOf(adapterListData.get(0).getEnd_lat()), adapterListData.get(0).getEnd_address(), null, coType);
                        }
                    }else if(state_cilck==1){
                        sNode = new BNRoutePlanNode(bdloca.getLongitude(), bdloca.getLatitude(), bdloca.getAddress().address, null, coType);
                        if(sliderControlView.getVisibility()==View.VISIBLE || ll_kaishi.getVisibility()==View.VISIBLE || rl_chufa.getVisibility()==View.VISIBLE){
                            eNode = new BNRoutePlanNode(Double.valueOf(adapterListData.get(1).getBegin_lng()), Double.valueOf(adapterListData.get(1).getBegin_lat()), adapterListData.get(1).getBegin_address(), null, coType);
                        }else{
                            eNode = new BNRoutePlanNode(Double.valueOf(adapterListData.get(1).getEnd_lng()),Double.valueOf(adapterListData.get(1).getEnd_lat()), adapterListData.get(1).getEnd_address(), null, coType);
                        }
                    }else if(state_cilck==2){
                        sNode = new BNRoutePlanNode(bdloca.getLongitude(), bdloca.getLatitude(), bdloca.getAddress().address, null, coType);
                        if(sliderControlView.getVisibility()==View.VISIBLE || ll_kaishi.getVisibility()==View.VISIBLE || rl_chufa.getVisibility()==View.VISIBLE){
                            eNode = new BNRoutePlanNode(Double.valueOf(adapterListData.get(2).getBegin_lng()), Double.valueOf(adapterListData.get(2).getBegin_lat()), adapterListData.get(2).getBegin_address(), null, coType);
                        }else{
                            eNode = new BNRoutePlanNode(Double.valueOf(adapterListData.get(2).getEnd_lng()),Double.valueOf(adapterListData.get(2).getEnd_lat()), adapterListData.get(2).getEnd_address(), null, coType);
                        }
                    }else if(state_cilck==3){
                        sNode = new BNRoutePlanNode(bdloca.getLongitude(), bdloca.getLatitude(), bdloca.getAddress().address, null, coType);
                        if(sliderControlView.getVisibility()==View.VISIBLE || ll_kaishi.getVisibility()==View.VISIBLE || rl_chufa.getVisibility()==View.VISIBLE){
                            eNode = new BNRoutePlanNode(Double.valueOf(adapterListData.get(3).getBegin_lng()), Double.valueOf(adapterListData.get(3).getBegin_lat()), adapterListData.get(3).getBegin_address(), null, coType);
                        }else{
                            eNode = new BNRoutePlanNode(Double.valueOf(adapterListData.get(3).getEnd_lng()),Double.valueOf(adapterListData.get(3).getEnd_lat()), adapterListData.get(3).getEnd_address(), null, coType);
                        }
                    }
                }else if(adapterListData.size()==3){
                    if(state_cilck==0){
                        sNode = new BNRoutePlanNode(bdloca.getLongitude(), bdloca.getLatitude(), bdloca.getAddress().address, null, coType);
                        if(sliderControlView.getVisibility()==View.VISIBLE || ll_kaishi.getVisibility()==View.VISIBLE || rl_chufa.getVisibility()==View.VISIBLE){
                            eNode = new BNRoutePlanNode(Double.valueOf(adapterListData.get(0).getBegin_lng()), Double.valueOf(adapterListData.get(0).getBegin_lat()), adapterListData.get(0).getBegin_address(), null, coType);
                        }else{
                            eNode = new BNRoutePlanNode(Double.valueOf(adapterListData.get(0).getEnd_lng()),Double.valueOf(adapterListData.get(0).getEnd_lat()), adapterListData.get(0).getEnd_address(), null, coType);
                        }
                    }else if(state_cilck==1){
                        sNode = new BNRoutePlanNode(bdloca.getLongitude(), bdloca.getLatitude(), bdloca.getAddress().address, null, coType);
                        if(sliderControlView.getVisibility()==View.VISIBLE || ll_kaishi.getVisibility()==View.VISIBLE || rl_chufa.getVisibility()==View.VISIBLE){
                            eNode = new BNRoutePlanNode(Double.valueOf(adapterListData.get(1).getBegin_lng()), Double.valueOf(adapterListData.get(1).getBegin_lat()), adapterListData.get(1).getBegin_address(), null, coType);
                        }else{
                            eNode = new BNRoutePlanNode(Double.valueOf(adapterListData.get(1).getEnd_lng()),Double.valueOf(adapterListData.get(1).getEnd_lat()), adapterListData.get(1).getEnd_address(), null, coType);
                        }
                    }else if(state_cilck==2){
                        sNode = new BNRoutePlanNode(bdloca.getLongitude(), bdloca.getLatitude(), bdloca.getAddress().address, null, coType);
                        if(sliderControlView.getVisibility()==View.VISIBLE || ll_kaishi.getVisibility()==View.VISIBLE || rl_chufa.getVisibility()==View.VISIBLE){
                            eNode = new BNRoutePlanNode(Double.valueOf(adapterListData.get(2).getBegin_lng()), Double.valueOf(adapterListData.get(2).getBegin_lat()), adapterListData.get(2).getBegin_address(), null, coType);
                        }else{
                            eNode = new BNRoutePlanNode(Double.valueOf(adapterListData.get(2).getEnd_lng()),Double.valueOf(adapterListData.get(2).getEnd_lat()), adapterListData.get(2).getEnd_address(), null, coType);
                        }
                    }
                }else if(adapterListData.size()==2){
                    if(state_cilck==0){
                        sNode = new BNRoutePlanNode(bdloca.getLongitude(), bdloca.getLatitude(), bdloca.getAddress().address, null, coType);
                        if(sliderControlView.getVisibility()==View.VISIBLE || ll_kaishi.getVisibility()==View.VISIBLE || rl_chufa.getVisibility()==View.VISIBLE){
                            eNode = new BNRoutePlanNode(Double.valueOf(adapterListData.get(0).getBegin_lng()), Double.valueOf(adapterListData.get(0).getBegin_lat()), adapterListData.get(0).getBegin_address(), null, coType);
                        }else{
                            eNode = new BNRoutePlanNode(Double.valueOf(adapterListData.get(0).getEnd_lng()),Double.valueOf(adapterListData.get(0).getEnd_lat()), adapterListData.get(0).getEnd_address(), null, coType);
                        }
                    }else if(state_cilck==1){
                        sNode = new BNRoutePlanNode(bdloca.getLongitude(), bdloca.getLatitude(), bdloca.getAddress().address, null, coType);
                        if(sliderControlView.getVisibility()==View.VISIBLE || ll_kaishi.getVisibility()==View.VISIBLE || rl_chufa.getVisibility()==View.VISIBLE){
                            eNode = new BNRoutePlanNode(Double.valueOf(adapterListData.get(1).getBegin_lng()), Double.valueOf(adapterListData.get(1).getBegin_lat()), adapterListData.get(1).getBegin_address(), null, coType);
                        }else{
                            eNode = new BNRoutePlanNode(Double.valueOf(adapterListData.get(1).getEnd_lng()),Double.valueOf(adapterListData.get(1).getEnd_lat()), adapterListData.get(1).getEnd_address(), null, coType);
                        }
                    }
                }else if(adapterListData.size()==1){
                    if(state_cilck==0){
                        sNode = new BNRoutePlanNode(bdloca.getLongitude(), bdloca.getLatitude(), bdloca.getAddress().address, null, coType);
                        if(sliderControlView.getVisibility()==View.VISIBLE || ll_kaishi.getVisibility()==View.VISIBLE || rl_chufa.getVisibility()==View.VISIBLE){
                            eNode = new BNRoutePlanNode(Double.valueOf(adapterListData.get(0).getBegin_lng()), Double.valueOf(adapterListData.get(0).getBegin_lat()), adapterListData.get(0).getBegin_address(), null, coType);
                        }else{
                            eNode = new BNRoutePlanNode(Double.valueOf(adapterListData.get(0).getEnd_lng()),Double.valueOf(adapterListData.get(0).getEnd_lat()), adapterListData.get(0).getEnd_address(), null, coType);
                        }
                    }
                }

                break;
            }
            default:
                break;
        }
        if (sNode != null && eNode != null) {
            List<BNRoutePlanNode> list = new ArrayList<BNRoutePlanNode>();
            list.add(sNode);
            list.add(eNode);
            // The node list order matters: the start comes first, then the destination.
            BaiduNaviManager.getInstance().launchNavigator(this, list, 1, true, new DemoRoutePlanListener(sNode));
        }

    }
    @Override
    public void onMapClick(LatLng point) {
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        return false;
    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        // This toast also covers the ambiguous-address case, which then returns without further
        // notice.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(DingdanKanActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT)
                    .show();
        }
        if (result == null) {
            return;
        }
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            //起终点或途经点地址有岐义
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            // Only the first route line is drawn. A NO_ERROR result is assumed to hold at least
            // one line.
            route = result.getRouteLines().get(0);
            DrivingRouteOverlay overlay = new MyDrivingRouteOverlay(baiduMap);
            // Each successful search adds a new overlay. routeOverlay only references the most
            // recent one.
            routeOverlay = overlay;
            overlay.setData(result.getRouteLines().get(0));
            overlay.addToMap();
            overlay.zoomToSpan();
        } else {
            Log.d("route result", "结果数<0");
        }
    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

    }
    /**
     * Driving overlay that supplies null start and terminal marker icons. How null is handled is
     * left to DrivingRouteOverlay.
     */
    private class MyDrivingRouteOverlay extends DrivingRouteOverlay {

        public MyDrivingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            return null;
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            return null;
        }
    }
    /**
     * Applied only after the navigation engine reports initSuccess.
     */
    private void initSetting(){
        BNaviSettingManager.setShowTotalRoadConditionBar(1);
        BNaviSettingManager.setVoiceMode(1);
        BNaviSettingManager.setRealRoadCondition(1);
        BNaviSettingManager.setIsAutoQuitWhenArrived(true);
        Bundle bundle = new Bundle();
        bundle.putString("tts_app_id", "YOUR_TTS_APP_ID");
        BNaviSettingManager.setNaviSdkParam(bundle);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every result must equal 0 (PERMISSION_GRANTED). An empty grantResults array, as
        // delivered when the request is interrupted, leaves flag true. initNavi then checks the
        // permissions again and asks once more.
        if (requestCode == 1) {
            boolean flag = true;
            for (int ret : grantResults) {
                flag = flag && (ret == 0);
            }
            if (flag) {
                initNavi();
            } else {
                Toast.makeText(this, "缺少导航基本的权限!", Toast.LENGTH_SHORT).show();
            }

        } else if (requestCode == 2) {
            boolean flag = true;
            for (int ret : grantResults) {
                flag = flag && (ret == 0);
            }
            // Navigation resumes whether or not the permission was granted. hasRequestComAuth is
            // already true, so a missing permission now shows a toast and goes on instead of
            // asking again, which avoids an endless request loop.
            routeplanToNavi(mCoordinateType);
        }

    }
}
