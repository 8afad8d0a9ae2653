/*
 * Drives the driver's view of one active order from load to settlement. On creation it binds the
 * views, sets up the map and a location client that reports every 5 seconds, and fetches the
 * order; the response fills the per-student rows, markers and a driving route search. Each
 * student's order-state string ("3" to "6") chooses the visible controls through stateWhere. The
 * slider, departure and arrival buttons call the server, move that student's state forward and
 * start or end its waiting countdown through getTimeCha. A main-looper handler asks the trace
 * service for the travelled track every 4 seconds once a start time is known, a broadcast receiver
 * speaks pushed messages and reloads the order on a notice, and onMapDestory tears everything
 * down.
 */
package com.bradetix.and.yuntong.Ui;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.navisdk.adapter.BNOuterTTSPlayerCallback;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BNaviSettingManager;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.baidu.trace.LBSTraceClient;
import com.baidu.trace.api.track.CacheTrackInfo;
import com.baidu.trace.api.track.HistoryTrackRequest;
import com.baidu.trace.api.track.HistoryTrackResponse;
import com.baidu.trace.api.track.OnTrackListener;
import com.baidu.trace.api.track.QueryCacheTrackRequest;
import com.baidu.trace.api.track.QueryCacheTrackResponse;
import com.baidu.trace.api.track.SupplementMode;
import com.baidu.trace.api.track.TrackPoint;
import com.baidu.trace.model.Point;
import com.baidu.trace.model.ProcessOption;
import com.baidu.trace.model.TransportMode;
import com.bradetix.and.yuntong.App;
import com.bradetix.and.yuntong.Data.bean1.ArrivedDestination;
import com.bradetix.and.yuntong.Data.bean1.ArrivedParking;
import com.bradetix.and.yuntong.Data.bean1.Departure;
import com.bradetix.and.yuntong.Data.bean1.OrderDriver;
import com.bradetix.and.yuntong.Data.bean1.OrderSettlement;
import com.bradetix.and.yuntong.Data.model.MyTraceInfo;
import com.bradetix.and.yuntong.Data.net.UserNetWorks;
import com.bradetix.and.yuntong.R;
import com.bradetix.and.yuntong.Utils.AnimUtil;
import com.bradetix.and.yuntong.Utils.AppCommond;
import com.bradetix.and.yuntong.Utils.DrivingRouteOverlay;
import com.bradetix.and.yuntong.Utils.GlobalPositionInfo;
import com.bradetix.and.yuntong.Utils.OverlayManager;
import com.bradetix.and.yuntong.Utils.TimeUtil;
import com.bradetix.and.yuntong.Utils.TtsUtil;
import com.bradetix.and.yuntong.View.Custom.SliderControlView;
import com.bradetix.and.yuntong.baidu.BNDemoGuideActivity;
import com.bradetix.and.yuntong.baidu.BNEventHandler;
import com.bradetix.and.yuntong.base.BaseActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jude.utils.JUtils;
import java.io.File;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import jp.wasabeef.glide.transformations.CropCircleTransformation;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import rx.Subscriber;

//订单查看
/**
 * Order screen: loads the driver's order, one order for up to four passengers, and shows it on a
 * map with the driver's periodically refreshed own position, the students' pickup and drop-off
 * markers and the route. It also shows an avatar row with per-passenger details and status views,
 * a menu for cancelling or calling support, and a slider that reports a step for the current
 * state, and it handles the call, navigation and settlement actions.
 *
 * The passengers take up to four slots, indices 0 to 3. Each slot has its own flag, order state,
 * countdown, handler, runnable and saved-time key ("currentTime", "currentTime1" and so on), and
 * the index picks which set is used.
 */
public class DingdanKanActivity extends BaseActivity implements View.OnClickListener, BDLocationListener, BaiduMap.OnMapClickListener, OnGetRoutePlanResultListener, Handler.Callback {

    //先声明一个地图控件
    private MapView mapView;
    //地图
    private BaiduMap baiduMap;

    private SeekBar id_seekbar_1;
    /**
     * Countdown text views per slot, in minute/second pairs: tv_dengdai and tv_dengdai1 for slot
     * 0, the _two pair for slot 1, _three for slot 2 and _four for slot 3. Each pair is written
     * only by that slot's runnable and by time_xianshi.
     */
    private TextView tv_jiesuan, tv_dengdai, tv_dengdai_two, tv_dengdai_three, tv_dengdai_four, tv_dengdai1, tv_dengdai1_two, tv_dengdai1_three, tv_dengdai1_four;

    /**
     * bottomDialog is the settlement confirmation built by intDialog, and bottomDialog1 is the
     * start-service confirmation built by intDialog1. Each is built anew on every tap, so these
     * fields refer to the most recent instance.
     */
    private Dialog bottomDialog, bottomDialog1;
    View contentView, contentView1;


    /**
     * rl_touxiang to rl_touxiang3 are the clickable avatar rows for slots 0 to 3. rl_chufa is the
     * departure button and rl_daoda the arrival button; stateWhere shows at most one of them.
     * rl_quanbu_s is the delivered banner, and rl_all is the panel that iv_xiala slides.
     */
    private RelativeLayout rl_touxiang, rl_touxiang1, rl_touxiang2, rl_touxiang3, rl_dengdai, rl_chufa, rl_quanbu_s, rl_seekbar, rl_top, rl_bottom, rl_all, rl_middle1, rl_all_quan;

    /**
     * iv_lv_yuan to iv_lv_yuan3 are the status rings for student rows 1 to 4. State "6" gets the
     * red ring and state "5" the green one, and any other state leaves the background as it was.
     * iv_touxiang to iv_touxiang3 are the avatar views for the same rows, loaded with a circular
     * crop.
     */
    private ImageView iv_lv_yuan, iv_lv_yuan1, iv_lv_yuan2, iv_lv_yuan3, iv_touxiang, iv_touxiang1, iv_touxiang2, iv_touxiang3;
    /**
     * tv_dizhi1 and tv_dizhi2 show the first student's pickup and drop-off addresses, filled only
     * when the student list is non-empty. The tvN_time_start/tvN_time_end pairs belong to student
     * rows 1 to 4 in list order. Each start is cut from the departure time and each end comes from
     * the arrival-at-school time.
     */
    private TextView tv_touxiang, tv_touxiang1, tv_touxiang2, tv_touxiang3, tv1_time_start, tv1_time_end, tv2_time_start, tv2_time_end, tv3_time_start,
            tv3_time_end, tv4_time_start, tv4_time_end, tv2, tv3, tv_dizhi1, tv_dizhi2;

    private TextView tv_middle;
    /**
     * iv_right opens the cancel/support popup menu. stateWhere hides it as soon as the order state
     * is anything other than "3", and an EventBus command "2" hides it too.
     */
    private ImageView iv_right, iv_fanhui;
    /**
     * ll1 to ll4 are the waiting-time rows for slots 0 to 3; an avatar tap shows its own row and
     * hides the other three. ll_kaishi is the start-service button that opens intDialog1.
     * ll_bottom1 is the bar shown while a student is in state "4" or "5".
     */
    private LinearLayout ll_top, ll_bottom1, ll_kaishi, ll1, ll2, ll3, ll4, ll_jiesuan_next, ll_boda_phone;
    private LinearLayout rl_daohang, rl_time_before;
    private TextView tv_yisong;
    //SliderView
    private SliderControlView sliderControlView;
    /**
     * Toggles the slide of rl_all; its image switches between the up and down arrows to match the
     * direction of the next slide.
     */
    private ImageView iv_xiala;
    /**
     * Reassigned whenever intDialog or intDialog1 builds a dialog, so these always point at the
     * buttons of the last dialog built.
     */
    private TextView tv_ok, tv_no;
    private RelativeLayout rl_daoda;

    private TextView tv_tishiyu, tv_dangqian_dizhi;
    /**
     * Configured and started in periodLocation, stopped and set to null in onMapDestory; location
     * callbacks arrive in onReceiveLocation.
     */
    private LocationClient mLocationClient;
    /**
     * Null until the first fix. The marker branches then leave out the own-position marker, and
     * navigation waits for it.
     */
    BDLocation bdloca;
    private ImageView iv_bt_location;
    //弹出的气泡
    private InfoWindow mInfoWindow;
    private String bodaDianhua;
    private long currentTime;
    /**
     * One-shot guards for the slider, one per slot. A flag goes true just before arrivedParking is
     * called and goes back to false through slideAgain only when the request fails, so after a
     * successful arrival that slot cannot report arrival again.
     */
    private boolean flag_stateclick, flag_stateclick1, flag_stateclick2, flag_stateclick3;
    /**
     * Loading the order only ever sets these flags to true. A flag is raised when the student at
     * list index 1, 2 or 3 is in state "4".
     */
    //为true时点击头像会重新计算时间差
    private boolean flag_state_rl1, flag_state_rl2, flag_state_rl3;
    private View view;

    /**
     * Registered in initView for the remote-service action and unregistered in onMapDestory, which
     * sets it to null so it is unregistered only once.
     */
    private MyReceiver receiver = null;
    /**
     * Number dialled by the call button. It is set from the selected student's mobile_phone, and
     * the empty string means no number, which the click handler rejects with a toast.
     */
    private String bodaPhone = "";

    /**
     * Scratch value shared by the load, avatar and arrival code. When it holds a departure time it
     * is parsed by getTimeCha as "yyyy-MM-dd HH:mm:ss", and characters 11 to 15 of that layout are
     * the HH:mm shown in tv2; substring(11, 16) needs at least 16 characters.
     */
    private String departure_time = "";
    /**
     * The four order_state fields hold the order states of students 0 to 3 in adapterListData, one
     * per avatar position in the same order. They are compared as strings against the codes "4",
     * "5" and "6", which must match exactly. They start empty, so no student counts as delivered
     * until destination() or other code sets "6".
     */
    //订单下单学生一的状态
    private String order_state = "";
    //订单下单学生2的状态
    private String order_state1 = "";
    //订单下单学生3状态
    private String order_state2 = "";
    //订单下单学生4状态
    private String order_state3 = "";
    /**
     * This is the first student's own order id, not the id of the driver's order.
     */
    //订单id
    private String order_id = "";
    /**
     * This is set from the same order-info id as orderId.
     */
    //传过来的ID
    private String driver_order_id = "";
    //接单状态
    //订单状态
    private String driver_order_state = "";
    /**
     * Remaining seconds of the waiting countdowns for slots 0 to 3. getTimeCha sets them, runnable
     * to runnable3 decrement them once a second, and departure sets the slot's value to 1.
     */
    private long time = 0;
    private long time1 = 0;
    private long time2 = 0;
    private long time3 = 0;
    /**
     * Start, in epoch seconds, of the history-track query in requestTracePoints; 0 means no query
     * is made. It is set from the order's start_time on load, and the first successful departure
     * sets it to the current time if it is still 0.
     */
    private long startOffTime = 0;
    /**
     * Each countdown posts only to its own handler, so one can be stopped with removeCallbacks
     * without touching the others.
     *
     * Created with no looper argument, so these bind to the thread that builds the activity; all
     * of them are cleared in onMapDestory.
     */
    private Handler handler0 = new Handler();
    /**
     * handler1 runs slot 0's runnable, handler2 runs runnable1 for slot 1, handler3 runs runnable2
     * for slot 2, and handler4 runs runnable3 for slot 3.
     */
    private Handler handler1 = new Handler();
    private Handler handler2 = new Handler();
    private Handler handler3 = new Handler();
    private Handler handler4 = new Handler();
    /**
     * animEnd is true after the panel has been slid into place with start() and false after it has
     * been reversed; the next tap on iv_xiala picks the other direction. animFromY is the offset
     * the slide starts from, and animator and animator1 move rl_all and iv_xiala by the same
     * amount.
     */
    boolean animEnd;//动画结束
    float animFromY;// 向上位移的大小
    ObjectAnimator animator;// 向上位移的动画器
    ObjectAnimator animator1;
    private int state_daoda = 0;
    /**
     * Index 0 to 3 in adapterListData of the passenger the driver selected and acts on. It must be
     * set by an avatar click before the departure and arrival buttons are used, since it is passed
     * to departure() and destination(). It also selects which one-shot flag guards the slider (the
     * slider handles only 0 to 3), is passed to arrivedParking, and chooses the time row in
     * time_xianshi.
     */
    private int state_cilck = 0;
    /**
     * Scanned by DemoRoutePlanListener.onJumpToNavigator; if it holds a BNDemoGuideActivity, no
     * second guide screen is started.
     */
    public static List<Activity> activityList = new LinkedList<Activity>();
    /**
     * Key under which the start node is put into the guide intent's extras.
     */
    public static final String ROUTE_PLAN_NODE = "routePlanNode";
    /**
     * Folder created under the external storage root by initDirs and passed to the navigation
     * SDK's init.
     */
    private static final String APP_FOLDER_NAME = "BNSDKSimpleDemo";
    /**
     * route keeps the first route line of the last successful driving search.
     */
    RouteLine route = null;
    DrivingRouteResult nowResultdrive = null;
    /**
     * span and locaTime gate the one-time camera move in onReceiveLocation. Both start at 0, and
     * locaTime rises after the first fix, so the move happens once per activity.
     */
    int span = 0;
    int locaTime = 0;
    /**
     * Empty seed copied into listPlan in init, so the via-point list starts empty.
     */
    PlanNode[] passByNodes = {};
    /**
     * Last received fix as a LatLng; recoveryCamera does nothing while it is null.
     */
    LatLng currentLatlng = null;
    //定制化路线
    private ArrayList<Overlay> overlays = new ArrayList<Overlay>();
    //获取路线规划
    RoutePlanSearch mSearch = null;
    //导航起终点Node
    BNRoutePlanNode sNode = null;
    BNRoutePlanNode eNode = null;
    /**
     * Storage and fine-location permissions that initNavi needs before the navigation SDK may
     * initialise.
     */
    private final static String authBaseArr[] = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Phone-state permission that routeplanToNavi asks for, at most once per activity, before
     * launching navigation.
     */
    private final static String authComArr[] = {Manifest.permission.READ_PHONE_STATE};

    /**
     * Request codes matched in onRequestPermissionsResult; the call-permission request uses code
     * 3, which that method does not handle.
     */
    private final static int authBaseRequestCode = 1;
    private final static int authComRequestCode = 2;
    private static DingdanKanActivity instance = null;
    /**
     * Set by initDirs and passed to BaiduNaviManager.init as the storage root.
     */
    private String mSDCardPath = null;
    /**
     * Becomes true in the navigation SDK's initSuccess callback; routeplanToNavi shows a toast
     * while it is false.
     */
    private boolean hasInitSuccess = false;
    /**
     * Makes sure the phone-state permission dialog is shown at most once; afterwards a missing
     * permission only produces a toast.
     */
    private boolean hasRequestComAuth = false;
    /**
     * Built at field initialisation, so it is bound to the thread that creates the activity;
     * DownloadFilesTask posts the delayed navigation setup through it, and onMapDestory clears and
     * nulls it.
     */
    private Handler handler = new Handler();
    OverlayManager routeOverlay = null;
    /**
     * Main-looper handler with this activity as its Callback, so its messages reach handleMessage;
     * it drives the 4-second trace polling.
     */
    Handler handlerGJ = null;
    //几乎所有用到的列表着里面一个实体类StudentInfoBean
    /**
     * After a load this refers to the list from the response itself, not a copy.
     *
     * The order of this list matters. Index 0 to 3 is matched to order_state to order_state3,
     * iv_lv_yuan to iv_lv_yuan3, and the tv1 to tv4 time rows.
     */
    private List<OrderDriver.ReturnBodyBean.StudentInfoBean> adapterListData = new ArrayList<>();
    /**
     * Order id of the driver's order, passed to CancelActivity from the popup menu.
     */
    String orderId = "";
    /**
     * Gates the scheduling of navigation setup in setData. It is cleared on the first call and set
     * back to true when key verification or engine initialisation fails, so a later setData call
     * schedules it again.
     */
    private boolean flag_daohnag = true;
    String address1;
    String address2;
    String address3;
    String address4;
    String address5;

    private boolean flag_infowindow = true;
    /**
     * Toast text built from the key-verification result in initNavi.
     */
    String authinfo = null;

    /**
     * 后台任务：延迟 10 秒后检查目录并初始化导航
     */
    private class DownloadFilesTask extends AsyncTask<URL, Integer, Long> {
        /**
         * Runs on a worker thread but does no work there: it only posts a runnable to the
         * main-thread handler, which after 10 seconds creates the folder and initialises
         * navigation. initDirs is called three times in all, twice for logging and once for the
         * check. The task always returns 0.
         */
        @Override
        protected Long doInBackground(URL... urls) {
            long totalSize = 0;
            Log.e("111", "走了吗" + initDirs());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.e("111", "走了吗1" + initDirs());
                    // Navigation is initialised only when the storage folder exists or could be
                    // created; otherwise nothing further happens until flag_daohnag is reset.
                    if (initDirs()) {
                        initNavi();
                    }
                }
            }, 10000);
            return totalSize;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
        }

        @Override
        protected void onPostExecute(Long result) {
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_chakan_dingdan;
    }

    @Override
    protected void setData() {
        if (flag_daohnag) {
            flag_daohnag = false;
            new DownloadFilesTask().execute(null, null, null);
        }

        setListener();
    }

    @Override
    protected void init(Bundle inBundle) {
        // Created before initView, because initView starts the order request whose later stages
        // rely on the rest of this setup.
        handlerGJ = new Handler(getMainLooper(), this);
        initView();

        mSearch = RoutePlanSearch.newInstance();

        mSearch.setOnGetRoutePlanResultListener(this);

        listPlan = new ArrayList<>();

        // passByNodes is empty, so listPlan starts out empty.
        listPlan.addAll(Arrays.asList(passByNodes));

        // The first cached-track query fires 4000 ms after init, handled in handleMessage.
        handlerGJ.sendEmptyMessageDelayed(REQUEST_TRACE_POINTS, 4000);


        // mClient is the App's shared trace client; getClick queries the upload cache through it.
        trackApp = App.getInstance();
        mClient = trackApp.mClient;

        // Built once with tag 0, the App's service id and the trace entity name; getClick reuses
        // this same request each time.
        queryCacheTrackRequest = new QueryCacheTrackRequest(0, App.serviceId, trackApp.mTrace.getEntityName());


    }


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case REQUEST_TRACE_POINTS:
                requestTracePoints();
                break;

        }
        return super.handleMessage(msg);
    }

    public static DingdanKanActivity getInstance() {
        if (instance == null) {
            instance = new DingdanKanActivity();
        }
        return instance;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppCommond mAppCommond) {
        if (AppCommond.check(mAppCommond)) {
            List<String> acNameList = mAppCommond.getAcNameList();
            for (String acName : acNameList) {
                if (acName.equals(this.getClass().getSimpleName())) {
                    if (mAppCommond.getXiaohui().equals("2")) {
                        ll_kaishi.setVisibility(View.GONE);
                        sliderControlView.setVisibility(View.VISIBLE);
                        driver_order_state = "5";
                        // Seconds as a string, the same form CancelActivity receives from the
                        // popup menu.
                        startTime1 = "" + System.currentTimeMillis() / 1000;
                        iv_right.setVisibility(View.GONE);
                    } else {
                        finish();
                    }
                    return;
                }
            }
        }
    }


    /**
     * stNode2 is always the route origin, the first student's pickup point. stNode3 to stNode5 are
     * the pickups of students two to four and travel as via points, and endNode is the order's own
     * end point.
     */
    PlanNode stNode1;
    PlanNode stNode2;
    PlanNode stNode3;
    PlanNode stNode4;
    PlanNode stNode5;
    PlanNode endNode;
    //坐标集合
    List<PlanNode> listPlan;
    App trackApp;
    LBSTraceClient mClient;

    boolean useDefaultIcon = false;
    String startTime1 = "";

    QueryCacheTrackRequest queryCacheTrackRequest;

    private boolean ableDrawline;
    /**
     * Draws the track polyline and the start and current markers; created in setUpMap, so it
     * exists before the first trace response can arrive.
     */
    MyTraceInfo myTraceInfo;

    /**
     * Message code used both to queue and to recognise the trace-poll message on handlerGJ.
     */
    private final int REQUEST_TRACE_POINTS = 0;
    OnTrackListener onTrackListener = new OnTrackListener() {
        @Override
        public void onHistoryTrackCallback(HistoryTrackResponse historyTrackResponse) {
            super.onHistoryTrackCallback(historyTrackResponse);

            // An empty or null point list becomes null in TraslatToLatLng, and that null goes on
            // to updatePolyline unchanged.
            List<TrackPoint> list = historyTrackResponse.getTrackPoints();

            List<LatLng> listPo = TraslatToLatLng(list);

            myTraceInfo.updatePolyline(listPo);
            // The start marker is drawn only when the response carries a start point.
            Point startPoint = historyTrackResponse.getStartPoint();
            if (startPoint != null) {
                LatLng startLatlng = new LatLng(startPoint.getLocation().latitude, startPoint.getLocation().longitude);
                //绘制起始点图标
                myTraceInfo.updateStartMarker(startLatlng);
                Point currentPoint = historyTrackResponse.getEndPoint();
                // The current marker is drawn at the track's end point, only when the response has
                // both a start and an end point.
                if (currentPoint != null) {
                    myTraceInfo.updateCurrentMarker(new LatLng(currentPoint.getLocation().latitude, currentPoint.getLocation().longitude));
                }
            }
        }
    };


    /**
     * Kept so that the permission callback for authComRequestCode can call routeplanToNavi again
     * with the same coordinate type.
     */
    private BNRoutePlanNode.CoordinateType mCoordinateType = null;

    /**
     * Forwards every navigation event unchanged to the BNEventHandler singleton.
     */
    BaiduNaviManager.NavEventListener eventListerner = new BaiduNaviManager.NavEventListener() {

        @Override
        public void onCommonEventCall(int what, int arg1, int arg2, Bundle bundle) {
            BNEventHandler.getInstance().handleNaviEvent(what, arg1, arg2, bundle);
        }
    };

    /**
     * Logs each call and does nothing else; playTTSText and getTTSState both report 1.
     */
    private BNOuterTTSPlayerCallback mTTSCallback = new BNOuterTTSPlayerCallback() {

        @Override
        public void stopTTS() {
            Log.e("test_TTS", "stopTTS");
        }

        @Override
        public void resumeTTS() {
            Log.e("test_TTS", "resumeTTS");
        }

        @Override
        public void releaseTTSPlayer() {
            Log.e("test_TTS", "releaseTTSPlayer");
        }

        @Override
        public int playTTSText(String speech, int bPreempt) {
            Log.e("test_TTS", "playTTSText_" + speech + "_" + bPreempt);

            return 1;
        }

        @Override
        public void phoneHangUp() {
            Log.e("test_TTS", "phoneHangUp");
        }

        @Override
        public void phoneCalling() {
            Log.e("test_TTS", "phoneCalling");
        }

        @Override
        public void pauseTTS() {
            Log.e("test_TTS", "pauseTTS");
        }

        @Override
        public void initTTSPlayer() {
            Log.e("test_TTS", "initTTSPlayer");
        }

        @Override
        public int getTTSState() {
            Log.e("test_TTS", "getTTSState");
            return 1;
        }
    };


    /**
     * Passed to the navigation SDK's init; start, end and every other TTS message type fall
     * through without action.
     */
    private Handler ttsHandler = new Handler() {
        public void handleMessage(Message msg) {
            int type = msg.what;
            switch (type) {
                case BaiduNaviManager.TTSPlayMsgType.PLAY_START_MSG: {
                    break;
                }
                case BaiduNaviManager.TTSPlayMsgType.PLAY_END_MSG: {
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Passed to the navigation SDK's init; both callbacks are empty.
     */
    private BaiduNaviManager.TTSPlayStateListener ttsPlayStateListener = new BaiduNaviManager.TTSPlayStateListener() {

        @Override
        public void playEnd() {
        }

        @Override
        public void playStart() {
        }
    };

    /**
     * 倒计时：每秒刷新一次等待时间，结束后显示“等待结束”
     */
    Runnable runnable = new Runnable() {
        // Decrements before testing, so a countdown posted with 690 shows 689 on its first tick
        // one second later, and the tick that reaches 0 shows "等待结束". The views show minutes and
        // seconds without zero padding: 125 gives "2:" and "5".
        @Override
        public void run() {
            time--;
            if (time > 0) {
                // formatLongToTimeStr joins its parts with the full-width colon U+FF1A, so
                // splitting on the same character always gives exactly two parts.
                String[] split = formatLongToTimeStr(time).split("\uff1a");
                for (int i = 0; i < split.length; i++) {
                    if (i == 0) {
                        tv_dengdai.setText(split[0] + ":");
                    }
                    if (i == 1) {
                        tv_dengdai1.setText(split[1]);
                    }
                }
                // The runnable posts itself again only while the count is positive, so it stops on
                // its own; removeCallbacks on handler1 stops it earlier.
                handler1.postDelayed(this, 1000);
            } else if (time <= 0) {
                tv_dengdai.setText("等待");
                tv_dengdai1.setText("结束");
            }
        }
    };

    Runnable runnable1 = new Runnable() {
        @Override
        public void run() {
            // Same cycle as runnable for slot 1, driven by handler2 and writing the _two views.
            time1--;
            if (time1 > 0) {
                String[] split = formatLongToTimeStr(time1).split("\uff1a");
                for (int i = 0; i < split.length; i++) {
                    if (i == 0) {
                        tv_dengdai_two.setText(split[0] + ":");
                    }
                    if (i == 1) {
                        tv_dengdai1_two.setText(split[1]);
                    }
                }
                handler2.postDelayed(this, 1000);
            } else if (time1 <= 0) {
                tv_dengdai_two.setText("等待");
                tv_dengdai1_two.setText("结束");
            }
        }
    };

    Runnable runnable2 = new Runnable() {
        @Override
        public void run() {
            // Same cycle as runnable for slot 2, driven by handler3 and writing the _three views.
            time2--;
            if (time2 > 0) {
                String[] split = formatLongToTimeStr(time2).split("\uff1a");
                for (int i = 0; i < split.length; i++) {
                    if (i == 0) {
                        tv_dengdai_three.setText(split[0] + ":");
                    }
                    if (i == 1) {
                        tv_dengdai1_three.setText(split[1]);
                    }
                }
                handler3.postDelayed(this, 1000);
            } else if (time2 <= 0) {
                tv_dengdai_three.setText("等待");
                tv_dengdai1_three.setText("结束");
            }
        }
    };

    Runnable runnable3 = new Runnable() {
        @Override
        public void run() {
            // Slot 3's cycle on handler4. Unlike the other three it formats before testing, so the
            // final tick first writes "0:" and "0" and then overwrites them with "等待结束".
            time3--;
            String[] split = formatLongToTimeStr(time3).split("\uff1a");
            for (int i = 0; i < split.length; i++) {
                if (i == 0) {
                    tv_dengdai_four.setText(split[0] + ":");
                }
                if (i == 1) {
                    tv_dengdai1_four.setText(split[1]);
                }
            }
            if (time3 > 0) {
                handler4.postDelayed(this, 1000);
            } else if (time3 <= 0) {
                tv_dengdai_four.setText("等待");
                tv_dengdai1_four.setText("结束");
            }
        }
    };

    private void initView() {
        // EventBus throws if an object registers twice, so the check keeps a repeated initView
        // from failing.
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
        // The popup has two entries: addfriend opens CancelActivity with the driver's order id and
        // startTime1, and kefu opens the support call dialog; the item is reported as handled in
        // both cases.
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
                            intent.putExtra("OrderId", orderId);
                            intent.putExtra("startTime", startTime1);
                            startActivity(intent);
                        } else if (id == R.id.kefu) {
                            showCustomizeDialog();
                        }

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
        getOrderDriver();
        //广播
        receiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(
                "com.bradetix.and.yuntong.service.RemoteService");
        registerReceiver(receiver, filter);
        //滑动button
        sliderControlView.setSwitchListener(new SliderControlView.SwitchListener() {
            @Override
            public void onCompleted() {
                Log.e("111", "111111");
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
        // Slot 0 starts highlighted to match the default state_cilck of 0.
        rl_touxiang.setBackgroundResource(R.drawable.xian_kuang_lv);
        tv_touxiang.setTextColor(Color.parseColor("#2ebf12"));

        tv1_time_start.setTextColor(Color.parseColor("#2ebf12"));
        tv1_time_end.setTextColor(Color.parseColor("#2ebf12"));


    }

    void setUpMap() {
        mapView.showZoomControls(false);//去缩放按钮
        mapView.showScaleControl(false);//去比例
        baiduMap = mapView.getMap();
        baiduMap.getUiSettings().setCompassEnabled(false);//关闭指南针
        baiduMap.getUiSettings().setZoomGesturesEnabled(true);//允许缩放
        baiduMap.getUiSettings().setOverlookingGesturesEnabled(false);//禁止俯视
        //启用地图的定位图层
        baiduMap.setMyLocationEnabled(true);
        // Padding in pixels, in the order left, top, right, bottom, keeps map controls and
        // centring clear of the screen edges.
        baiduMap.setViewPadding(35, 0, 20, 50);
        // FOLLOWING mode with direction enabled and a null icon, which leaves the SDK's default
        // location icon.
        MyLocationConfiguration configuration = new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.FOLLOWING, true, null);
        baiduMap.setMyLocationConfigeration(configuration);

        //图层工具
        myTraceInfo = new MyTraceInfo(App.getInstance(), baiduMap);
        mLocationClient = new LocationClient(App.getInstance());
        // The listener is registered before periodLocation calls start, so no fix is lost.
        mLocationClient.registerLocationListener(this);
        //定时定位
        periodLocation();
    }

    private void showCustomizeDialog() {
        // Cancel only dismisses; confirm places the support call through ACTION_CALL, or asks for
        // CALL_PHONE first when it is missing.
        final AlertDialog.Builder customizeDialog =
                new AlertDialog.Builder(DingdanKanActivity.this);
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
                        // CALL_PHONE permission; without it the permission is asked for instead.
                        if (askedForCallPermission()) {
                            return;
                        }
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
        // Baidu coordinates (bd09ll) are requested so that fixes line up with the map's markers
        // without conversion.
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 可选，设置定位模式，默认高精度
        option.setCoorType("bd09ll"); // 可选，设置返回经纬度坐标类型，默认gcj02  gcj02:国测局坐标；bd09ll:百度经纬度坐标；bd09:百度墨卡托坐标；海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标
        // This local span shadows the field of the same name, which stays 0, so the first-fix
        // check in onReceiveLocation depends only on locaTime.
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
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    @Override
    public void onPause() {
        // The map view needs the activity's pause and resume forwarded to it; these calls do
        // nothing else.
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
        // Unregisters from EventBus first, then releases the map, location client, handlers and
        // receiver in onMapDestory.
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
     * NullPointerException at baiduMap.setMyLocationEnabled.
     */
    public void onMapDestory() {
        baiduMap.setMyLocationEnabled(false);
        // Location updates stop before the listener is removed and the map cleared, so no fix
        // arrives for a map that is gone. The map view is destroyed only after that.
        mLocationClient.stop();
        mLocationClient.unRegisterLocationListener(this);
        baiduMap.clear();
        mapView.onDestroy();//生命周期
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
        // Stops the 4-second trace polling. handlerGJ is not set to null, unlike the other
        // handlers.
        handlerGJ.removeCallbacksAndMessages(null);
        //广播
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        Log.e("onMapDestory", "onMapDestory");
    }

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
                // state_cilck must be set first, because the later departure, arrival and slider
                // actions read it.
                state_cilck = 0;
                ll1.setVisibility(View.VISIBLE);
                ll2.setVisibility(View.GONE);
                ll3.setVisibility(View.GONE);
                ll4.setVisibility(View.GONE);

                // Chooses the controls for slot 0's state; when every student in the list is "6",
                // the all-delivered layout is shown instead.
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

                // Needs at least one loaded student; before the order has loaded, adapterListData
                // is the empty initial list and get(0) throws IndexOutOfBoundsException.
                tv_dizhi1.setText(adapterListData.get(0).getBegin_address());
                tv_dizhi2.setText(adapterListData.get(0).getEnd_address());
                // In state "5" or "6" the row shows the time of arrival at school; otherwise it
                // shows the pickup departure time.
                if (order_state.equals("5")||order_state.equals("6")){
                    tv2.setText(TimeUtil.getStrTime2(adapterListData.get(0).getArrival_school_time()).substring(11, 16));
                    tv3.setText("分之前到达我的目的地");
                }
                else {
                    tv2.setText(adapterListData.get(0).getDeparture_time().substring(11, 16));
                    tv3.setText("分之前到达我的上车地点");
                }
                // From here on, calls and server actions go to slot 0's phone number and order id.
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

                // A one-shot flag raised during the load when this student is in state "4". The
                // first tap starts its countdown, and because state_cilck is already 1, getTimeCha
                // writes time1 and runs handler2.
                if (flag_state_rl1) {

                    flag_state_rl1 = false;
                    // Needs at least two students; the row itself is hidden for smaller orders.
                    departure_time = adapterListData.get(1).getDeparture_time();
                    getTimeCha(departure_time);
                }


                // Chooses the controls for slot 1's state.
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
                // From here on, calls and server actions go to slot 1's phone number and order id.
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

                // The same one-shot countdown start for slot 2, writing time2 and running
                // handler3.
                if (flag_state_rl2) {

                    flag_state_rl2 = false;
                    departure_time = adapterListData.get(2).getDeparture_time();
                    getTimeCha(departure_time);
                }

                // Chooses the controls for slot 2's state.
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
                // From here on, calls and server actions go to slot 2's phone number and order id.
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

                // The same one-shot countdown start for slot 3, writing time3 and running
                // handler4.
                if (flag_state_rl3) {
                    flag_state_rl3 = false;
                    departure_time = adapterListData.get(3).getDeparture_time();
                    getTimeCha(departure_time);
                }

                // Chooses the controls for slot 3's state.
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
                // From here on, calls and server actions go to slot 3's phone number and order id.
                bodaPhone = adapterListData.get(3).getMobile_phone();
                order_id = adapterListData.get(3).getOrder_id();

                break;
            case R.id.rl_daohang://导航
                // If the navigation SDK has not been initialised, or no fix is known yet, the tap
                // does nothing. BD09LL is Baidu's latitude/longitude system, the same one the map
                // markers use.
                if (BaiduNaviManager.isNaviInited() && bdloca != null) {
                    routeplanToNavi(BNRoutePlanNode.CoordinateType.BD09LL);
                }
                break;
            case R.id.ll_boda_phone://拨打电话
                if ("".equals(bodaPhone)) {
                    JUtils.Toast("请拨打正确电话");
                } else if (!askedForCallPermission()) {
                    // ACTION_CALL dials without confirmation and requires the CALL_PHONE
                    // permission; without it the permission is asked for, and the next tap calls.
                    Intent phoneIntent = new Intent(
                            "android.intent.action.CALL", Uri.parse("tel: " + bodaPhone));
                    startActivity(phoneIntent);
                }
                break;
            case R.id.ll_kaishi://开始
                // Opens the confirmation whose confirm button goes on to FaceSignActivity.
                intDialog1();
                break;
            case R.id.rl_chufa://出发点
                // The button stays disabled and greyed until the departure request answers;
                // success, failure and network errors each re-enable it, so a second tap cannot
                // send a duplicate request.
                rl_chufa.setEnabled(false);
                rl_chufa.setBackgroundColor(getResources().getColor(R.color.colorqianHui));
                // Uses the order_id and slot chosen by the last avatar tap, or by the load for
                // slot 0.
                departure(state_cilck);
                break;
            case R.id.rl_daoda://到达点
                // Disabled and greyed in the same way until destination answers, which re-enables
                // it on every outcome.
                rl_daoda.setEnabled(false);
                rl_daoda.setBackgroundColor(getResources().getColor(R.color.colorqianHui));
                destination(state_cilck);
                break;
            case R.id.ll_jiesuan_next://结算
                // Opens the settlement confirmation; its confirm button calls orderSettlement.
                intDialog();

                break;
            case R.id.iv_xiala:
                // A tap while the last slide still plays is ignored, so two animators never move
                // the same views.
                if (animator != null && animator.isRunning()) {
                    break;
                }

                // Distance from the panel's full height to its top bar. Both views first jump down
                // by this amount, then start() animates them back to 0 and reverse() animates them
                // back down.
                animFromY = rl_all.getHeight() - ll_top.getHeight();
                rl_all.setTranslationY(animFromY);
                iv_xiala.setTranslationY(animFromY);
                // Both animators are rebuilt on every tap with the same from and to values, so
                // animEnd alone decides between start and reverse.
                animator = AnimUtil.getTranDownYAnim(animFromY, 0);
                animator1 = AnimUtil.getTranDownYAnim(animFromY, 0);

                animator.setTarget(rl_all);
                animator1.setTarget(iv_xiala);
                Log.e("animEnd", animEnd + "");

                // A freshly built animator is not running, so this test passes on every tap that
                // reaches it.
                if (!animator.isRunning()) {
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
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.marker_tujingdian);
        OverlayOptions option = new MarkerOptions()
                .position(latLng)
                .title(title)
                .icon(bitmap);
        overlays.add(baiduMap.addOverlay(option));
    }

    /**
     * 在地图上添加marker
     */
    public void addMarkerMll(LatLng latLng, String title) {
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromAssetWithDpi("Icon_start.png");
        OverlayOptions option = new MarkerOptions()
                .position(latLng)
                .title(title)
                .icon(bitmap);
        overlays.add(baiduMap.addOverlay(option));
    }

    /**
     * 在地图上添加marker
     */
    public void addMarkerMle(LatLng latLng, String title) {
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromAssetWithDpi("Icon_end.png");
        OverlayOptions option = new MarkerOptions()
                .position(latLng)
                .title(title)
                .icon(bitmap);
        overlays.add(baiduMap.addOverlay(option));
    }

    public void removeMarkers() {
        // Removes each tracked overlay from the map; baiduMap.clear elsewhere removes everything,
        // including the route.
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

    /**
     * Animates to the point at zoom level 17. The null check matters because onMapDestory sets
     * baiduMap to null.
     */
    public void moveCameraTo(LatLng latLng) {
        if (baiduMap != null) {
            MapStatus mMapStatus = new MapStatus.Builder().target(latLng).zoom(17f).build();
            MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(mMapStatus);
            baiduMap.animateMapStatus(u);
        }
    }

    public void recoveryCamera() {
        if (currentLatlng != null) {
            moveCameraTo(currentLatlng);
        }
    }

    /**
     * 点击结算按钮弹出页面
     */
    private void intDialog() {
        // Builds a fresh dialog each time; the confirm button disables itself until
        // orderSettlement answers, which keeps a double tap from sending two settlements.
        bottomDialog = new Dialog(this, R.style.BottomDialog);
        contentView = LayoutInflater.from(this).inflate(R.layout.dialog_dingdan, null);
        bottomDialog.setContentView(contentView);
        // The content view's own layout params are set back on it unchanged.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        contentView.setLayoutParams(layoutParams);
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.getWindow().setGravity(Gravity.CENTER);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        tv_ok = contentView.findViewById(R.id.ok);
        tv_no = contentView.findViewById(R.id.quxiao);
        bottomDialog.show();
        Window dialogWindow = bottomDialog.getWindow();
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // Dialog width is 65% of the display width; a 1080-pixel display gives 702.
        p.width = (int) (d.getWidth() * 0.65);
        dialogWindow.setAttributes(p);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromAssetWithDpi("Icon_end.png");
        OverlayOptions option = new MarkerOptions()
                .position(latLng)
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
            bdloca = globalPositionInfo.bdLocation;
            if (bdloca == null) {
            }
        }
    }

    /**
     * Returns false if there is no SD card path or creating the folder fails. mkdir() makes only
     * the last level, so the SD card path itself must already exist.
     */
    private boolean initDirs() {
        mSDCardPath = getSdcardDir();
        if (mSDCardPath == null) {
            return false;
        }
        File f = new File(mSDCardPath, APP_FOLDER_NAME);
        // mkdir creates only the last level of the path and returns false when it fails.
        if (!f.exists()) {
            try {
                if (!f.mkdir()) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    /**
     * Posts through runOnUiThread, so it can be called from any thread.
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
     * True only when every permission in authBaseArr is granted to this package; one missing
     * permission gives false.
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
     * The same test for authComArr, the permissions that routeplanToNavi needs.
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

    private void initNavi() {
        // On API 23 and above, initialisation stops here until the base permissions are granted.
        // It resumes from onRequestPermissionsResult with authBaseRequestCode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!hasBasePhoneAuth()) {
                this.requestPermissions(authBaseArr, authBaseRequestCode);
                return;
            }
        }
        // Passes the storage root and folder name set by initDirs, together with the no-op TTS
        // handler and play-state listener.
        BaiduNaviManager.getInstance().init(DingdanKanActivity.this,  mSDCardPath, APP_FOLDER_NAME, new BaiduNaviManager
                .NaviInitListener() {
            @Override
            public void onAuthResult(int status, String msg) {
                // A status of 0 means the key passed verification. Any other status resets
                // flag_daohnag, so a later setData call schedules initialisation again.
                if (0 == status) {
                    authinfo = "key校验成功!";
                } else {
                    flag_daohnag=true;
                    rl_daohang.setEnabled(true);
                    authinfo = "key校验失败, " + msg;
                }
                // The toast is posted through runOnUiThread so that it is shown on the UI thread.
                DingdanKanActivity.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Toast.makeText(DingdanKanActivity.this,authinfo, Toast.LENGTH_LONG).show();
                    }
                });
            }

            // Settings are applied before the navigation button is enabled, so a launch never runs
            // with the SDK defaults.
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

            // Resets flag_daohnag so that a later setData call retries initialisation.
            public void initFailed() {
                flag_daohnag=true;
                rl_daohang.setEnabled(true);
                Toast.makeText(DingdanKanActivity.this,
                        "百度导航引擎初始化失败", Toast.LENGTH_SHORT).show();
            }
        }, null, ttsHandler, ttsPlayStateListener);
    }

    private String getSdcardDir() {
        // Returns null unless external storage is mounted, in which case initDirs reports failure.
        if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().toString();
        }
        return null;
    }

    /**
     * Queries the track from startOffTime until now in epoch seconds; a start of 1000 and a now of
     * 1240 asks for the last 240 seconds. The next poll is queued either way, so polling goes on
     * while startOffTime is still 0.
     */
    public void requestTracePoints(){
        if (startOffTime != 0) {
            queryHistoryTrack(startOffTime + "", System.currentTimeMillis() / 1000 + "");
        }
        handlerGJ.sendEmptyMessageDelayed(REQUEST_TRACE_POINTS, 4000);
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
        if(TextUtils.isEmpty(starttime) || starttime.equals("0")|| TextUtils.isEmpty(endtime)){
            return;
        }
        HistoryTrackRequest historyTrackRequest = getHistoryTrackRequest();
        historyTrackRequest.setStartTime(Long.valueOf(starttime));
        historyTrackRequest.setEndTime(Long.valueOf(endtime));
        App.getInstance().mClient.queryHistoryTrack(historyTrackRequest, onTrackListener);
    }

    /**
     * Returns null, not an empty list, for null or empty input, so callers must handle null.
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
     * Stores the coordinate type so the permission callback for authComRequestCode can resume
     * navigation with the same type.
     */
    private void routeplanToNavi(BNRoutePlanNode.CoordinateType coType) {
        mCoordinateType=coType;
        // Without a successful init this only shows a toast; execution carries on to the
        // permission check and the node setup.
        if (!hasInitSuccess) {
            rl_daohang.setEnabled(true);
            rl_daohang.setEnabled(true);
            Toast.makeText(this, "还未初始化!", Toast.LENGTH_SHORT).show();
        }
        // 权限申请
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 保证导航功能完备
            if (!hasCompletePhoneAuth()) {
                // The first time the phone-state permission is missing it is requested and this
                // call ends; onRequestPermissionsResult comes back here. Later calls only show a
                // toast and continue.
                if (!hasRequestComAuth) {
                    hasRequestComAuth = true;
                    this.requestPermissions(authComArr, authComRequestCode);
                    return;
                } else {
                    Toast.makeText(this, "没有完备的权限!", Toast.LENGTH_SHORT).show();
                }
            }
        }
        // Start is the current fix. The end is the selected student's pickup point while the
        // slider, the start button or the departure button is visible, and the drop-off point
        // otherwise. BNRoutePlanNode takes longitude before latitude, and bdloca must be non-null
        // with an address.
        switch (coType) {
            case BD09LL: {
                // The list size and state_cilck together pick the student; a state_cilck at or
                // above the list size builds no new nodes, so the nodes from an earlier tap are
                // reused.
                if(adapterListData.size()==4){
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
        // Start and end are both required; DemoRoutePlanListener receives the start node to hand
        // on to the guide screen.
        if (sNode != null && eNode != null) {
            List<BNRoutePlanNode> list = new ArrayList<BNRoutePlanNode>();
            list.add(sNode);
            list.add(eNode);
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
            // The route overlay is added on top of the markers; only baiduMap.clear, called on
            // reload, removes it.
            route = result.getRouteLines().get(0);
            DrivingRouteOverlay overlay = new MyDrivingRouteOverlay(baiduMap);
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
     *
     * 内部类，实现DrivingRouteOvelray类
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

    private void initSetting(){
        // Applied once init succeeds, before any navigation starts.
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
        // Every result must equal PERMISSION_GRANTED. An empty grantResults array, as delivered
        // when the request is interrupted, leaves flag true. initNavi then checks the permissions
        // again and asks once more.
        if (requestCode == authBaseRequestCode) {
            boolean flag = true;
            for (int ret : grantResults) {
                flag = flag && (ret == PackageManager.PERMISSION_GRANTED);
            }
            if (flag) {
                initNavi();
            } else {
                Toast.makeText(this, "缺少导航基本的权限!", Toast.LENGTH_SHORT).show();
            }

        } else if (requestCode == authComRequestCode) {
            // Navigation resumes with the stored coordinate type whatever the result.
            // hasRequestComAuth is already true, so a denial now only shows the
            // incomplete-permission toast and the launch goes on.
            boolean flag = true;
            for (int ret : grantResults) {
                flag = flag && (ret == PackageManager.PERMISSION_GRANTED);
            }
            routeplanToNavi(mCoordinateType);
        }

    }

    /**
     * 获取待服务订单的信息
     */

    private void getOrderDriver() {

        // Subscriber callbacks update the views directly. onError hides the whole content, and a
        // response without a body also closes the screen.
        UserNetWorks.getOrederDiver("aaa", new Subscriber<OrderDriver>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                JUtils.Toast("网络错误");
                e.printStackTrace();
                rl_all_quan.setVisibility(View.GONE);
            }

            @Override
            public void onNext(OrderDriver orderDriver) {
                Log.e("111", "" + orderDriver.getReturn_msg());
                if (orderDriver.getReturn_body() == null) {

//                    则不显示所有控件
                    JUtils.Toast("网络错误");

                    rl_all_quan.setVisibility(View.GONE);

                    finish();

                } else {
                    Log.i("OrderDriver", orderDriver.toString());


                    // orderId and driver_order_id both come from the order-info id; order_id is
                    // set later from the first student.
                    orderId = orderDriver.getReturn_body().getOrderInfo().getOrder_id();
                    startTime1 = orderDriver.getReturn_body().getOrderInfo().getFirst_student_departure_time()+"";
                    // start_time must be a numeric string, because Long.valueOf throws otherwise.
                    // A nonzero value starts the history-track queries on the next poll.
                    startOffTime = Long.valueOf(orderDriver.getReturn_body().getOrderInfo().getStart_time());
                    driver_order_id = orderDriver.getReturn_body().getOrderInfo().getOrder_id();
                    driver_order_state = orderDriver.getReturn_body().getOrderInfo().getOrder_state();

                    // The slider is the default control; stateWhere below may replace it with the
                    // start button or the departure and arrival buttons.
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


                    // The response's student list becomes the backing list for every slot lookup,
                    // so its order fixes which avatar row each student takes.
                    adapterListData = list;


                    if (adapterListData.size() > 0) {
//                        默认是执行第一个的订单  填写第一个订单的学生数据

                        tv_dizhi1.setText(adapterListData.get(0)
                                .getBegin_address());
                        tv_dizhi2.setText(adapterListData.get(0)
                                .getEnd_address());


                        bodaPhone = adapterListData.get(0)
                                .getMobile_phone();

                        // The order-level state chooses between the arrival time, formatted by
                        // TimeUtil.getStrTime2, and the raw departure time. Either string must be
                        // at least 16 characters long for the substring below.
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


                        tv2.setText(departure_time.substring(11, 16) + "");


                    }


                    // Markers, route and avatar rows are built only for lists of one to four
                    // students; a larger list matches no branch.
                    if (list == null || list.size() > 0) {

                        if (list.size() == 1) {


                            // Clearing the map removes the previous markers and any drawn route
                            // before the new ones are added.
                            baiduMap.clear();
                            huoquJingweidu();
                            removeMarkers();


                            // The first marker is the device's current position, titled with its
                            // resolved street address, once a fix is known.
                            if (bdloca != null) {
                                // Drawn only when a global fix exists; its title is the fix's
                                // street address.
                                addMarkerMll(new LatLng(bdloca.getLatitude(), bdloca.getLongitude()), bdloca.getAddress().address);
                            }
                            addMarkerMl(new LatLng(Double.parseDouble(list.get(0).getBegin_lat()), Double.parseDouble(list.get(0).getBegin_lng())), list.get(0).getBegin_address());
                            // With a single student the end marker is the order's own end point,
                            // titled with its address.
                            addMarkerMle(new LatLng(Double.parseDouble(orderInfoBean.getEnd_lat()), Double.parseDouble(orderInfoBean.getEnd_lng())), orderInfoBean.getEnd_address());
                            stNode2 = PlanNode.withLocation(new LatLng(Double.parseDouble(list.get(0).getBegin_lat()), Double.parseDouble(list.get(0).getBegin_lng())));
                            endNode = PlanNode.withLocation(new LatLng(Double.parseDouble(orderInfoBean.getEnd_lat()), Double.parseDouble(orderInfoBean.getEnd_lng())));


                            // The route runs from the first pickup through listPlan, empty here
                            // after a fresh start or a notice, to the order's end point; the
                            // result is drawn in onGetDrivingRouteResult.
                            mSearch.drivingSearch((new DrivingRoutePlanOption()).from(stNode2).passBy(listPlan).to(endNode));


                            order_state = list.get(0).getOrder_state();


                            Log.i("order_state", order_state);
                            String headImg0 = list.get(0).getHead_img();


                            // Only this single-student branch sets a placeholder. Neither the disk
                            // nor the memory cache is used, so each load fetches the image again.
                            Glide.with(DingdanKanActivity.this).load(headImg0).placeholder(R.mipmap.logo).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).bitmapTransform(new CropCircleTransformation(DingdanKanActivity.this)).into(iv_touxiang);
                            tv_touxiang.setText(list.get(0).getName());
                            tv1_time_start.setText(list.get(0).getDeparture_time().substring(11, 16));
                            // The end column uses TimeUtil.getStrTime on the arrival time, while
                            // the start column is cut from the departure string.
                            tv1_time_end.setText(TimeUtil.getStrTime(list.get(0).getArrival_school_time()));


                            rl_touxiang1.setVisibility(View.GONE);
                            rl_touxiang2.setVisibility(View.GONE);
                            rl_touxiang3.setVisibility(View.GONE);


                            // "6" gives the red ring and "5" the green one. For any other state
                            // the countdown starts only in state "4", and getTimeCha starts it for
                            // the slot in state_cilck, which is 0 unless an avatar was tapped
                            // earlier.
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


                        } else if (list.size() == 2) {


                            baiduMap.clear();
                            huoquJingweidu();

                            stNode2 = PlanNode.withLocation(new LatLng(Double.parseDouble(list.get(0).getBegin_lat()), Double.parseDouble(list.get(0).getBegin_lng())));
                            stNode3 = PlanNode.withLocation(new LatLng(Double.parseDouble(list.get(1).getBegin_lat()), Double.parseDouble(list.get(1).getBegin_lng())));
                            endNode = PlanNode.withLocation(new LatLng(Double.parseDouble(orderInfoBean.getEnd_lat()), Double.parseDouble(orderInfoBean.getEnd_lng())));


                            // Via points: the second pickup, then the end points of the first two
                            // home students. getHome_studentInfo must therefore hold at least two
                            // entries, or get throws.
                            listPlan.add(stNode3);
                            listPlan.add(PlanNode.withLocation(new LatLng(Double.parseDouble(list1.get(0).getEnd_lat()), Double.parseDouble(list1.get(0).getEnd_lng()))));
                            listPlan.add(PlanNode.withLocation(new LatLng(Double.parseDouble(list1.get(1).getEnd_lat()), Double.parseDouble(list1.get(1).getEnd_lng()))));

                            mSearch.drivingSearch((new DrivingRoutePlanOption()).from(stNode2).passBy(listPlan).to(endNode));


                            removeMarkers();
                            if (bdloca != null) {
                                addMarkerMll(new LatLng(bdloca.getLatitude(), bdloca.getLongitude()), bdloca.getAddress().address);
                            }
                            addMarkerMl(new LatLng(Double.parseDouble(list.get(0).getBegin_lat()), Double.parseDouble(list.get(0).getBegin_lng())), list.get(0).getBegin_address());
                            addMarkerMl(new LatLng(Double.parseDouble(list.get(1).getBegin_lat()), Double.parseDouble(list.get(1).getBegin_lng())), list.get(1).getBegin_address());
                            // The order's end point is added with addMarkerMl here, and each
                            // student's own end point follows with addMarkerMle, titled with the
                            // student's name.
                            addMarkerMl(new LatLng(Double.parseDouble(orderInfoBean.getEnd_lat()), Double.parseDouble(orderInfoBean.getEnd_lng())), orderInfoBean.getEnd_address());

                            addMarkerMle(new LatLng(Double.parseDouble(list.get(0).getEnd_lat()), Double.parseDouble(list.get(0).getEnd_lng())), list.get(0).getName());
                            addMarkerMle(new LatLng(Double.parseDouble(list.get(1).getEnd_lat()), Double.parseDouble(list.get(1).getEnd_lng())), list.get(1).getName());


                            order_state = list.get(0).getOrder_state();
                            order_state1 = list.get(1).getOrder_state();

                            rl_touxiang2.setVisibility(View.GONE);
                            rl_touxiang3.setVisibility(View.GONE);


                            //加载图片
                            String headImg0 = list.get(0).getHead_img();
                            String headImg1 = list.get(1).getHead_img();


                            Glide.with(DingdanKanActivity.this).load(headImg0).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).bitmapTransform(new CropCircleTransformation(DingdanKanActivity.this)).into(iv_touxiang);

                            Glide.with(DingdanKanActivity.this).load(headImg1).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).bitmapTransform(new CropCircleTransformation(DingdanKanActivity.this)).into(iv_touxiang1);

                            tv_touxiang.setText(list.get(0).getName());
                            tv1_time_start.setText(list.get(0).getDeparture_time().substring(11, 16));
                            tv1_time_end.setText(TimeUtil.getStrTime(list.get(0).getArrival_school_time()));

                            tv_touxiang1.setText(list.get(1).getName());
                            tv2_time_start.setText(list.get(1).getDeparture_time().substring(11, 16));
                            tv2_time_end.setText(TimeUtil.getStrTime(list.get(1).getArrival_school_time()));


                            // When both students are "6" only the all-delivered layout is shown;
                            // otherwise each slot's ring and layout are applied.
                            if (order_state.equals("6") && order_state1.equals("6")) {
                                stateall();
                            } else {


                                // Slot 1 is handled before slot 0, so slot 0's stateWhere runs
                                // last and its layout is the one left on screen, matching the
                                // default selection of slot 0.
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

                                // Arms slot 1's one-shot countdown start for its first avatar tap,
                                // but only when it is in state "4".
                                if (!order_state1.equals("6") ) {
                                    if(order_state1.equals("4") ){
                                        flag_state_rl1 = true;
                                    }

                                }

                            }

                        } else if (list.size() == 3) {


                            baiduMap.clear();
                            huoquJingweidu();

                            // Logs the order's and the third student's pickup longitudes.
                            Log.e("111", orderDriver.getReturn_body().getOrderInfo().getBegin_lng() + "===" + list.get(2).getBegin_lng());

                            stNode2 = PlanNode.withLocation(new LatLng(Double.parseDouble(list.get(0).getBegin_lat()), Double.parseDouble(list.get(0).getBegin_lng())));
                            stNode3 = PlanNode.withLocation(new LatLng(Double.parseDouble(list.get(1).getBegin_lat()), Double.parseDouble(list.get(1).getBegin_lng())));
                            stNode4 = PlanNode.withLocation(new LatLng(Double.parseDouble(list.get(2).getBegin_lat()), Double.parseDouble(list.get(2).getBegin_lng())));
                            endNode = PlanNode.withLocation(new LatLng(Double.parseDouble(orderInfoBean.getEnd_lat()), Double.parseDouble(orderInfoBean.getEnd_lng())));

                            // Via points: the second and third pickups, then the end points of the
                            // first three home students, which must all exist.
                            listPlan.add(stNode3);
                            listPlan.add(stNode4);

                            listPlan.add(PlanNode.withLocation(new LatLng(Double.parseDouble(list1.get(0).getEnd_lat()), Double.parseDouble(list1.get(0).getEnd_lng()))));
                            listPlan.add(PlanNode.withLocation(new LatLng(Double.parseDouble(list1.get(1).getEnd_lat()), Double.parseDouble(list1.get(1).getEnd_lng()))));
                            listPlan.add(PlanNode.withLocation(new LatLng(Double.parseDouble(list1.get(2).getEnd_lat()), Double.parseDouble(list1.get(2).getEnd_lng()))));

                            mSearch.drivingSearch((new DrivingRoutePlanOption()).from(stNode2).passBy(listPlan).to(endNode));

                            removeMarkers();
                            if (bdloca != null) {
                                addMarkerMll(new LatLng(bdloca.getLatitude(), bdloca.getLongitude()), bdloca.getAddress().address);
                            }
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
                            String headImg0 = list.get(0).getHead_img();
                            String headImg1 = list.get(1).getHead_img();
                            String headImg2 = list.get(2).getHead_img();


                            Glide.with(DingdanKanActivity.this).load(headImg0).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).bitmapTransform(new CropCircleTransformation(DingdanKanActivity.this)).into(iv_touxiang);

                            Glide.with(DingdanKanActivity.this).load(headImg1).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).bitmapTransform(new CropCircleTransformation(DingdanKanActivity.this)).into(iv_touxiang1);


                            Glide.with(DingdanKanActivity.this).load(headImg2).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).bitmapTransform(new CropCircleTransformation(DingdanKanActivity.this)).into(iv_touxiang2);


                            tv_touxiang.setText(list.get(0).getName());
                            tv1_time_start.setText(list.get(0).getDeparture_time().substring(11, 16));
                            tv1_time_end.setText(TimeUtil.getStrTime(list.get(0).getArrival_school_time()));

                            tv_touxiang1.setText(list.get(1).getName());
                            tv2_time_start.setText(list.get(1).getDeparture_time().substring(11, 16));
                            tv2_time_end.setText(TimeUtil.getStrTime(list.get(1).getArrival_school_time()));

                            tv_touxiang2.setText(list.get(2).getName());
                            tv3_time_start.setText(list.get(2).getDeparture_time().substring(11, 16));
                            tv3_time_end.setText(TimeUtil.getStrTime(list.get(2).getArrival_school_time()));


                            rl_touxiang3.setVisibility(View.GONE);

                            // With three students all three must be "6" for the all-delivered
                            // layout.
                            if (order_state.equals("6") && order_state1.equals("6") && order_state2.equals("6")) {
                                stateall();
                            } else {



                                // Slots are applied from 2 down to 0, so slot 0's layout is the
                                // last one set and stays visible.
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


                                // Arms the first-tap countdown of slots 1 and 2 for students in
                                // state "4".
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

                            baiduMap.clear();
                            huoquJingweidu();

                            stNode2 = PlanNode.withLocation(new LatLng(Double.parseDouble(list.get(0).getBegin_lat()), Double.parseDouble(list.get(0).getBegin_lng())));
                            stNode3 = PlanNode.withLocation(new LatLng(Double.parseDouble(list.get(1).getBegin_lat()), Double.parseDouble(list.get(1).getBegin_lng())));
                            stNode4 = PlanNode.withLocation(new LatLng(Double.parseDouble(list.get(2).getBegin_lat()), Double.parseDouble(list.get(2).getBegin_lng())));
                            stNode5 = PlanNode.withLocation(new LatLng(Double.parseDouble(list.get(3).getBegin_lat()), Double.parseDouble(list.get(3).getBegin_lng())));
                            endNode = PlanNode.withLocation(new LatLng(Double.parseDouble(orderInfoBean.getEnd_lat()), Double.parseDouble(orderInfoBean.getEnd_lng())));
                            // Via points: the other three pickups, then the end points of the
                            // first four home students, which must all exist.
                            listPlan.add(stNode3);
                            listPlan.add(stNode4);
                            listPlan.add(stNode5);

                            listPlan.add(PlanNode.withLocation(new LatLng(Double.parseDouble(list1.get(0).getEnd_lat()), Double.parseDouble(list1.get(0).getEnd_lng()))));
                            listPlan.add(PlanNode.withLocation(new LatLng(Double.parseDouble(list1.get(1).getEnd_lat()), Double.parseDouble(list1.get(1).getEnd_lng()))));
                            listPlan.add(PlanNode.withLocation(new LatLng(Double.parseDouble(list1.get(2).getEnd_lat()), Double.parseDouble(list1.get(2).getEnd_lng()))));
                            listPlan.add(PlanNode.withLocation(new LatLng(Double.parseDouble(list1.get(3).getEnd_lat()), Double.parseDouble(list1.get(3).getEnd_lng()))));

                            mSearch.drivingSearch((new DrivingRoutePlanOption()).from(stNode2).passBy(listPlan).to(endNode));
                            removeMarkers();


                            if (bdloca != null) {
                                addMarkerMll(new LatLng(bdloca.getLatitude(), bdloca.getLongitude()), bdloca.getAddress().address);
                            }
                            addMarkerMl(new LatLng(Double.parseDouble(list.get(0).getBegin_lat()), Double.parseDouble(list.get(0).getBegin_lng())), list.get(0).getBegin_address());
                            addMarkerMl(new LatLng(Double.parseDouble(list.get(1).getBegin_lat()), Double.parseDouble(list.get(1).getBegin_lng())), list.get(1).getBegin_address());
                            addMarkerMl(new LatLng(Double.parseDouble(list.get(2).getBegin_lat()), Double.parseDouble(list.get(2).getBegin_lng())), list.get(2).getBegin_address());
                            addMarkerMl(new LatLng(Double.parseDouble(list.get(3).getBegin_lat()), Double.parseDouble(list.get(3).getBegin_lng())), list.get(3).getBegin_address());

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
                            String headImg0 = list.get(0).getHead_img();
                            String headImg1 = list.get(1).getHead_img();
                            String headImg2 = list.get(2).getHead_img();
                            String headImg3 = list.get(3).getHead_img();


                            Glide.with(DingdanKanActivity.this).load(headImg0).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).bitmapTransform(new CropCircleTransformation(DingdanKanActivity.this)).into(iv_touxiang);

                            Glide.with(DingdanKanActivity.this).load(headImg1).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).bitmapTransform(new CropCircleTransformation(DingdanKanActivity.this)).into(iv_touxiang1);


                            Glide.with(DingdanKanActivity.this).load(headImg2).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).bitmapTransform(new CropCircleTransformation(DingdanKanActivity.this)).into(iv_touxiang2);

                            Glide.with(DingdanKanActivity.this).load(headImg3).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).bitmapTransform(new CropCircleTransformation(DingdanKanActivity.this)).into(iv_touxiang3);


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

                            // With four students all four must be "6" for the all-delivered
                            // layout.
                            if (order_state.equals("6") && order_state1.equals("6") && order_state2.equals("6") && order_state3.equals("6")) {
                                stateall();
                            } else {

                                // Slots are applied from 3 down to 0, so slot 0's layout stays on
                                // screen.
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
                                // Arms the first-tap countdown of slots 1 to 3 for students in
                                // state "4".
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

    /**
     * Works out the selected slot's remaining wait from the departure time and starts that slot's
     * countdown. Parsing uses "yyyy-MM-dd HH:mm:ss" in the default time zone, and a string that
     * does not parse lands in the catch with nothing started.
     */
    private void getTimeCha(String departure_time) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d1 = null;
        Date d2 = null;
        try {
            d2 = new Date(System.currentTimeMillis());
            d1 = df.parse(departure_time);
            // Milliseconds until departure; negative once the departure time has passed.
            long diff = d1.getTime() - d2.getTime();// 这样得到的差值是毫秒级别
            // Integer division splits the difference into days, hours, minutes and leftover
            // seconds. Each part is truncated toward zero, so for a past time all of them are zero
            // or negative.
            long days = diff / (1000 * 60 * 60 * 24);
            long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
            long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);
            // Leftover seconds after the whole minutes. For 1 h 5 min 7 s ahead it is 7, and the
            // count set below is 3600 + 300 + 7 + 60 = 3967.
            long s = diff / 1000 - 24 * days * 60 * 60 - 60 * hours * 60 - 60 * minutes;
            long s2 = 60 * hours + minutes;
            // 剩余时间不小于0且不足一天时 走这里
            if (diff >= 0 && (days == 0)) {
                // Remaining seconds plus a 60-second margin. For example, 10 min 30 s ahead gives
                // 600 + 30 + 60 = 690. Only the state_cilck slot's counter is set, so the other
                // slots' countdowns keep running.
                if (state_cilck == 0) {
                    time = 60 * hours * 60 + 60 * minutes + s + 60;
                } else if (state_cilck == 1) {
                    time1 = 60 * hours * 60 + 60 * minutes + s + 60;
                } else if (state_cilck == 2) {
                    time2 = 60 * hours * 60 + 60 * minutes + s + 60;
                } else if (state_cilck == 3) {
                    time3 = 60 * hours * 60 + 60 * minutes + s + 60;
                }
            }
            // 当时间小于0 时 走这里
            else if (s <= 0 && (days == 0)) {
                // Counts down 60 units from the arrival time saved under the state_cilck slot's
                // key, in the units of TimeUtil.getCurTimeLong1(). For example, saved 1000 and now
                // 1020 gives 40. Once more than 60 have passed, the old value is kept. A missing
                // key reads as 1.
                if (state_cilck == 0 && (TimeUtil.getCurTimeLong1() - JUtils.getSharedPreference().getLong("currentTime", 1)) <= 60) {
                    time = 60 - TimeUtil.getCurTimeLong1() + JUtils.getSharedPreference().getLong("currentTime", 1);
                }
                if (state_cilck == 1 && (TimeUtil.getCurTimeLong1() - JUtils.getSharedPreference().getLong("currentTime1", 1)) <= 60) {
                    time1 = 60 - TimeUtil.getCurTimeLong1() + JUtils.getSharedPreference().getLong("currentTime1", 1);
                }
                if (state_cilck == 2 && (TimeUtil.getCurTimeLong1() - JUtils.getSharedPreference().getLong("currentTime2", 1)) <= 60) {
                    time2 = 60 - TimeUtil.getCurTimeLong1() + JUtils.getSharedPreference().getLong("currentTime2", 1);
                }
                if (state_cilck == 3 && (TimeUtil.getCurTimeLong1() - JUtils.getSharedPreference().getLong("currentTime3", 1)) <= 60) {
                    time3 = 60 - TimeUtil.getCurTimeLong1() + JUtils.getSharedPreference().getLong("currentTime3", 1);
                }
            } else if (s <= 0 && (days != 0)) {
                if (state_cilck == 0 && (TimeUtil.getCurTimeLong1() - JUtils.getSharedPreference().getLong("currentTime", 1)) <= 60) {
                    time = 60 - TimeUtil.getCurTimeLong1() + JUtils.getSharedPreference().getLong("currentTime", 1);
                }
                if (state_cilck == 1 && (TimeUtil.getCurTimeLong1() - JUtils.getSharedPreference().getLong("currentTime1", 1)) <= 60) {
                    time1 = 60 - TimeUtil.getCurTimeLong1() + JUtils.getSharedPreference().getLong("currentTime1", 1);
                }
                if (state_cilck == 2 && (TimeUtil.getCurTimeLong1() - JUtils.getSharedPreference().getLong("currentTime2", 1)) <= 60) {
                    time2 = 60 - TimeUtil.getCurTimeLong1() + JUtils.getSharedPreference().getLong("currentTime2", 1);
                }
                if (state_cilck == 3 && (TimeUtil.getCurTimeLong1() - JUtils.getSharedPreference().getLong("currentTime3", 1)) <= 60) {
                    time3 = 60 - TimeUtil.getCurTimeLong1() + JUtils.getSharedPreference().getLong("currentTime3", 1);
                }
            }


            // Only the slot chosen by the state_cilck field is started, one second from now, and
            // only if its count is positive. A countdown already running for it is replaced, so a
            // reload does not make it tick twice a second.
            if (state_cilck == 0) {
                if (time > 0) {
                    // 1秒后开始倒计时
                    handler1.removeCallbacks(runnable);
                    handler1.postDelayed(runnable, 1000);
                }
            } else if (state_cilck == 1) {
                if (time1 > 0) {
                    // 1秒后开始倒计时
                    handler2.removeCallbacks(runnable1);
                    handler2.postDelayed(runnable1, 1000);
                }
            } else if (state_cilck == 2) {
                if (time2 > 0) {
                    // 1秒后开始倒计时
                    handler3.removeCallbacks(runnable2);
                    handler3.postDelayed(runnable2, 1000);
                }
            } else if (state_cilck == 3) {
                if (time3 > 0) {
                    // 1秒后开始倒计时
                    handler4.removeCallbacks(runnable3);
                    handler4.postDelayed(runnable3, 1000);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 将long 类型变成 时间string 类型
    public String formatLongToTimeStr(Long totalSeconds) {
        int minute = 0;
        int second = totalSeconds.intValue();
        if (second >= 60) {
            minute = second / 60;
            second = second % 60;
        }
        return minute + "：" + second;
    }

    /** Asks for CALL_PHONE when it is missing; true when it was asked, so no call is placed now. */
    private boolean askedForCallPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 3);
            return true;
        }
        return false;
    }

    /** Clears the slot's arrival flag, so the driver can slide for it again. */
    private void slideAgain(int state_cilcks) {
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

    // 到达停车位接口
    private void arrivedParking(final int state_cilcks) {
        // Posts arrival at the pickup point for the current order_id. On SUCCESS the slider gives
        // way to the departure bar, the slot's state becomes "4", the current time is saved under
        // the slot's key and the countdown starts. On FAIL or a network error the slot's flag is
        // cleared so the driver can slide again.
        UserNetWorks.arrivedParking(order_id, new Subscriber<ArrivedParking>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // After a network error the slider is shown again for a new slide.
                sliderControlView.setVisibility(View.VISIBLE);
                ll_bottom1.setVisibility(View.GONE);
                JUtils.Toast("网络错误,请重新滑动滚动条");
                slideAgain(state_cilcks);
            }

            @Override
            public void onNext(ArrivedParking arrivedParking) {
                if (arrivedParking.getReturn_code().equals("SUCCESS")) {
                    // 隐藏滑动条
                    sliderControlView.setVisibility(View.GONE);
                    ll_bottom1.setVisibility(View.VISIBLE);
                    SharedPreferences sp = JUtils.getSharedPreference();
                    SharedPreferences.Editor spEd = sp.edit();
                    if (state_cilcks == 0) {
                        order_state = "4";
                        // The saved time is what getTimeCha counts from once the departure time
                        // has already passed.
                        spEd.putLong("currentTime", TimeUtil.getCurTimeLong1());
                        // commit writes synchronously, so getTimeCha reads the new value straight
                        // away.
                        spEd.commit();
                        departure_time = adapterListData.get(0).getDeparture_time();
                        // getTimeCha picks its slot from the state_cilck field, not from this
                        // callback's argument.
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
                    // As on a network error: the slot's flag is cleared so the driver can slide again.
                    JUtils.Toast("操作失败,请重新滑动滚动条");
                    slideAgain(state_cilcks);
                }
            }
        });
    }

    // 出发接口
    private void departure(final int state_cilckz) {
        // Posts the departure of the selected student. On SUCCESS the departure button gives way
        // to the arrival button, the slot's state becomes "5" with a green ring, and tv2 switches
        // to the arrival time; on failure the button is re-enabled.
        UserNetWorks.departure(order_id, new Subscriber<Departure>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                rl_chufa.setEnabled(true);
                rl_chufa.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                JUtils.Toast("网络错误");
            }

            @Override
            public void onNext(Departure departure) {
                Log.e("111", departure.getReturn_code());
                if (departure.getReturn_code().equals("SUCCESS")) {
                    // The first departure of the order fixes the start of the history-track query,
                    // unless the order already had a start time.
                    if (startOffTime == 0) {
                        startOffTime = System.currentTimeMillis() / 1000;
                    }

                    rl_chufa.setEnabled(true);
                    rl_chufa.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                    rl_chufa.setVisibility(View.GONE);
                    rl_daoda.setVisibility(View.VISIBLE);

                    if (state_cilckz == 0) {
                        // Setting the count to 1 means that, if the slot's countdown is running,
                        // its next tick reaches 0 and shows "等待结束".
                        time = 1;
                        order_state = "5";
                        iv_lv_yuan.setBackgroundResource(R.drawable.yuan_shixin_lv_kuang);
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
                    rl_chufa.setEnabled(true);
                    rl_chufa.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                    JUtils.Toast("操作失败,请重试");
                }
            }
        });
    }

    //点击我到达按钮，通知后台我到达目的地
    private void destination(final int state_cilckx) {
        // Posts arrival at the destination for the current order_id.
        UserNetWorks.destination(order_id, new Subscriber<ArrivedDestination>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                rl_daoda.setEnabled(true);
                rl_daoda.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                JUtils.Toast("网络错误");
            }

            @Override
            public void onNext(ArrivedDestination destination) {
                Log.e("111", destination.getReturn_code());
                // getReturn_code() must not be null, because both Log.e and equals use it. The
                // rl_daoda button is reset on SUCCESS, on FAIL and in onError.
                if (destination.getReturn_code().equals("SUCCESS")) {
                    rl_daoda.setEnabled(true);
                    rl_daoda.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                    // "NO" shows the delivered banner with settlement disabled; "YES" shows it
                    // with settlement enabled, every ring red and slot 0 highlighted.
                    if (destination.getReturn_body().getIsCompleted().equals("NO")) {
                        //还有学生未送到
                        rl_quanbu_s.setVisibility(View.VISIBLE);
                        rl_middle1.setVisibility(View.GONE);
                        rl_time_before.setVisibility(View.GONE);
                        ll_bottom1.setVisibility(View.GONE);
                        rl_chufa.setVisibility(View.GONE);
                        sliderControlView.setVisibility(View.GONE);
                        ll_jiesuan_next.setVisibility(View.VISIBLE);
                        tv_jiesuan.setText("全部学生送达之后可结算");
                        ll_jiesuan_next.setBackground(getResources().getDrawable(R.drawable.bg_dialog_hui));
                        ll_jiesuan_next.setEnabled(false);

                    } else if (destination.getReturn_body().getIsCompleted().equals("YES")) {
                        rl_quanbu_s.setVisibility(View.VISIBLE);
                        rl_middle1.setVisibility(View.GONE);
                        rl_time_before.setVisibility(View.GONE);
                        ll_bottom1.setVisibility(View.GONE);
                        sliderControlView.setVisibility(View.GONE);
                        iv_lv_yuan.setBackgroundResource(R.drawable.yuan_shixin_red_kuang);
                        iv_lv_yuan1.setBackgroundResource(R.drawable.yuan_shixin_red_kuang);
                        iv_lv_yuan2.setBackgroundResource(R.drawable.yuan_shixin_red_kuang);
                        iv_lv_yuan3.setBackgroundResource(R.drawable.yuan_shixin_red_kuang);
                        //显示结算按钮

                        ll_jiesuan_next.setVisibility(View.VISIBLE);
                        tv_jiesuan.setText(R.string.click_jiesuan);
                        ll_jiesuan_next.setBackground(getResources().getDrawable(R.drawable.bg_dialog_lan));
                        ll_jiesuan_next.setEnabled(true);
                        rl_touxiang.setBackgroundResource(R.drawable.xian_kuang_lv);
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
                    // Runs after either layout, and for any isCompleted value, marking the
                    // selected slot "6" with a red ring and the delivered text.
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
                    rl_daoda.setEnabled(true);
                    rl_daoda.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                    JUtils.Toast("操作失败,请重试");
                }
            }
        });
    }

    //所有学生都送达后显示结算
    private void stateall() {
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
    private void stateWhere(String studentState, List<OrderDriver.ReturnBodyBean.StudentInfoBean> list, int position) {
        // Order state "3" means service has not started: the start button replaces the slider
        // whatever the student's state.
        if (driver_order_state.equals("3")) {//如果是开始服务的状态
            ll_kaishi.setVisibility(View.VISIBLE);
            sliderControlView.setVisibility(View.GONE);
            rl_middle1.setVisibility(View.VISIBLE);
            //这里显示开始服务
        } else {
            // Every other order state hides the menu. Lists of zero or more than four students
            // change nothing further.
            iv_right.setVisibility(View.GONE);
            if (list.size() == 4) {//四个人
                // Once every student has "6", the all-delivered layout wins and studentState and
                // position are ignored. Only the first list.size() order_state fields are checked.
                // For example, with three students order_state3 is never read.
                if (order_state.equals("6") && order_state1.equals("6") && order_state2.equals("6") && order_state3.equals("6")) {
                    stateall();
                } else {
                    // State "3" shows the slider for reporting arrival at the pickup together with
                    // the departure button. "4" shows the departure button and the bottom bar, "5"
                    // shows the arrival button, "6" shows the delivered banner with settlement
                    // disabled, and any other value leaves the views as they are.
                    if (studentState.equals("3")) {
                        rl_quanbu_s.setVisibility(View.GONE);
                        ll_jiesuan_next.setVisibility(View.GONE);
                        rl_middle1.setVisibility(View.VISIBLE);
                        rl_time_before.setVisibility(View.VISIBLE);
                        sliderControlView.setVisibility(View.VISIBLE);
                        ll_bottom1.setVisibility(View.GONE);
                        rl_chufa.setVisibility(View.VISIBLE);
                        rl_daoda.setVisibility(View.GONE);
                    } else if (studentState.equals("4")) {
                        //到达接学生的地点,点击啊我出发开车
                        rl_quanbu_s.setVisibility(View.GONE);
                        ll_jiesuan_next.setVisibility(View.GONE);
                        rl_middle1.setVisibility(View.VISIBLE);
                        rl_time_before.setVisibility(View.VISIBLE);
                        rl_chufa.setVisibility(View.VISIBLE);
                        rl_daoda.setVisibility(View.GONE);
                        sliderControlView.setVisibility(View.GONE);
                        ll_bottom1.setVisibility(View.VISIBLE);
                    } else if (studentState.equals("5")) {
                        //点击我到达
                        rl_quanbu_s.setVisibility(View.GONE);
                        ll_jiesuan_next.setVisibility(View.GONE);
                        rl_middle1.setVisibility(View.VISIBLE);
                        rl_time_before.setVisibility(View.VISIBLE);
                        sliderControlView.setVisibility(View.GONE);
                        ll_bottom1.setVisibility(View.VISIBLE);
                        rl_chufa.setVisibility(View.GONE);
                        rl_daoda.setVisibility(View.VISIBLE);
                    } else if (studentState.equals("6")) {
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
            } else if (list.size() == 3) {//三个人

                // Same layouts as the four-student branch; only the all-delivered test differs.
                if (order_state.equals("6") && order_state1.equals("6") && order_state2.equals("6")) {
                    stateall();
                } else {

                    if (studentState.equals("3")) {
                        rl_quanbu_s.setVisibility(View.GONE);
                        ll_jiesuan_next.setVisibility(View.GONE);
                        rl_middle1.setVisibility(View.VISIBLE);
                        rl_time_before.setVisibility(View.VISIBLE);
                        sliderControlView.setVisibility(View.VISIBLE);
                        ll_bottom1.setVisibility(View.GONE);
                        rl_chufa.setVisibility(View.VISIBLE);
                        rl_daoda.setVisibility(View.GONE);
                    } else if (studentState.equals("4")) {
                        //到达接学生的地点,点击啊我出发开车
                        rl_quanbu_s.setVisibility(View.GONE);
                        ll_jiesuan_next.setVisibility(View.GONE);
                        rl_middle1.setVisibility(View.VISIBLE);
                        rl_time_before.setVisibility(View.VISIBLE);
                        rl_chufa.setVisibility(View.VISIBLE);
                        rl_daoda.setVisibility(View.GONE);
                        sliderControlView.setVisibility(View.GONE);
                        ll_bottom1.setVisibility(View.VISIBLE);
                    } else if (studentState.equals("5")) {
                        //点击我到达
                        rl_quanbu_s.setVisibility(View.GONE);
                        ll_jiesuan_next.setVisibility(View.GONE);
                        rl_middle1.setVisibility(View.VISIBLE);
                        rl_time_before.setVisibility(View.VISIBLE);
                        sliderControlView.setVisibility(View.GONE);
                        ll_bottom1.setVisibility(View.VISIBLE);
                        rl_chufa.setVisibility(View.GONE);
                        rl_daoda.setVisibility(View.VISIBLE);
                    } else if (studentState.equals("6")) {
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
                // Same layouts again, with the all-delivered test over the first two slots.
                if (order_state.equals("6") && order_state1.equals("6")) {
                    stateall();
                } else {

                    if (studentState.equals("3")) {
                        rl_quanbu_s.setVisibility(View.GONE);
                        ll_jiesuan_next.setVisibility(View.GONE);
                        rl_middle1.setVisibility(View.VISIBLE);
                        rl_time_before.setVisibility(View.VISIBLE);
                        sliderControlView.setVisibility(View.VISIBLE);
                        ll_bottom1.setVisibility(View.GONE);
                        rl_chufa.setVisibility(View.VISIBLE);
                        rl_daoda.setVisibility(View.GONE);
                    } else if (studentState.equals("4")) {
                        //到达接学生的地点,点击啊我出发开车
                        rl_quanbu_s.setVisibility(View.GONE);
                        ll_jiesuan_next.setVisibility(View.GONE);
                        rl_middle1.setVisibility(View.VISIBLE);
                        rl_time_before.setVisibility(View.VISIBLE);
                        rl_chufa.setVisibility(View.VISIBLE);
                        rl_daoda.setVisibility(View.GONE);
                        sliderControlView.setVisibility(View.GONE);
                        ll_bottom1.setVisibility(View.VISIBLE);
                    } else if (studentState.equals("5")) {
                        //点击我到达
                        rl_quanbu_s.setVisibility(View.GONE);
                        ll_jiesuan_next.setVisibility(View.GONE);
                        rl_middle1.setVisibility(View.VISIBLE);
                        rl_time_before.setVisibility(View.VISIBLE);
                        sliderControlView.setVisibility(View.GONE);
                        ll_bottom1.setVisibility(View.VISIBLE);
                        rl_chufa.setVisibility(View.GONE);
                        rl_daoda.setVisibility(View.VISIBLE);
                    } else if (studentState.equals("6")) {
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
                // Single-student case: the all-delivered layout depends on order_state alone.
                if (order_state.equals("6")) {
                    stateall();
                } else {
                    if (studentState.equals("3")) {
                        rl_quanbu_s.setVisibility(View.GONE);
                        ll_jiesuan_next.setVisibility(View.GONE);
                        rl_middle1.setVisibility(View.VISIBLE);
                        rl_time_before.setVisibility(View.VISIBLE);
                        sliderControlView.setVisibility(View.VISIBLE);
                        ll_bottom1.setVisibility(View.GONE);
                        rl_chufa.setVisibility(View.VISIBLE);
                        rl_daoda.setVisibility(View.GONE);
                    } else if (studentState.equals("4")) {
                        //到达接学生的地点,点击啊我出发开车
                        rl_quanbu_s.setVisibility(View.GONE);
                        ll_jiesuan_next.setVisibility(View.GONE);
                        rl_middle1.setVisibility(View.VISIBLE);
                        rl_time_before.setVisibility(View.VISIBLE);
                        rl_chufa.setVisibility(View.VISIBLE);
                        rl_daoda.setVisibility(View.GONE);
                        sliderControlView.setVisibility(View.GONE);
                        ll_bottom1.setVisibility(View.VISIBLE);
                    } else if (studentState.equals("5")) {
                        //点击我到达
                        rl_quanbu_s.setVisibility(View.GONE);
                        ll_jiesuan_next.setVisibility(View.GONE);
                        rl_middle1.setVisibility(View.VISIBLE);
                        rl_time_before.setVisibility(View.VISIBLE);
                        sliderControlView.setVisibility(View.GONE);
                        ll_bottom1.setVisibility(View.VISIBLE);
                        rl_chufa.setVisibility(View.GONE);
                        rl_daoda.setVisibility(View.VISIBLE);
                    } else if (studentState.equals("6")) {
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
        // Shows "等待结束" in the selected slot's countdown views; for slot 1 it also makes the ll2
        // row visible.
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

   private void orderSettlement() {
      // Settles using the driver's order id. On SUCCESS the fare details, with the two time fields
      // turned into strings, and the order state go to DingdanJiesuanActivity and this screen
      // closes. On FAIL the dialog is dismissed and the server's message shown; a retry builds a
      // new dialog through intDialog.
      UserNetWorks.orderSettlement(driver_order_id, new Subscriber<OrderSettlement>() {
         @Override
         public void onCompleted() {

         }

         @Override
         public void onError(Throwable e) {
            bottomDialog.dismiss();
            tv_ok.setEnabled(true);
            JUtils.Toast("网络错误");

         }

         @Override
         public void onNext(OrderSettlement orderSettlement) {
            if (orderSettlement.getReturn_code().equals("SUCCESS")) {
               bottomDialog.dismiss();
               tv_ok.setEnabled(true);
               Intent intent_baidu=new Intent(DingdanKanActivity.this,DingdanJiesuanActivity.class);
               intent_baidu.putExtra("order_tiaozhuan","1");
               intent_baidu.putExtra("congestionMoney",orderSettlement.getReturn_body().getCongestionMoney());
               intent_baidu.putExtra("waitMoney",orderSettlement.getReturn_body().getWaitMoney());
               intent_baidu.putExtra("kmMoney",orderSettlement.getReturn_body().getKmMoney());
               intent_baidu.putExtra("totalMoney",orderSettlement.getReturn_body().getTotalMoney());
               intent_baidu.putExtra("congestionTime",String.valueOf(orderSettlement.getReturn_body().getCongestionTime()));
               intent_baidu.putExtra("waitTime",String.valueOf(orderSettlement.getReturn_body().getWaitTime()));
               intent_baidu.putExtra("km",orderSettlement.getReturn_body().getKm());
               intent_baidu.putExtra("order_state_jissuan",driver_order_state);
               intent_baidu.putExtra("driver_order_id",driver_order_id);
               startActivity(intent_baidu);
               finish();
            }else if (orderSettlement.getReturn_code().equals("FAIL")) {
               bottomDialog.dismiss();
               ll_jiesuan_next.setEnabled(true);
               JUtils.Toast(orderSettlement.getReturn_msg());
            }


         }
      });
   }

   private void setListener() {
//马克上事件处理
      baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
         @Override
         public boolean onMarkerClick(Marker marker) {
            showLocation(marker);
            return false;
         }
      });
   }

   /**
    * Shows the marker's title in a bubble placed slightly north-east of the marker and raised 47
    * pixels; tapping the bubble hides it again.
    */
   private void showLocation(Marker marker){
      double latitude=marker.getPosition().latitude;//marker获取经纬度
      double longitude=marker.getPosition().longitude;
      //将marker所在的经纬度的信息转化成newLatLng
      //创建InfoWindow展示的view
      View vi= LayoutInflater.from(this).inflate(R.layout.qipao,null);
      TextView tv_qipao= vi.findViewById(R.id.tv_qipao);
      // The offset of 0.0004 degrees latitude and 0.00005 degrees longitude moves the anchor just
      // above the marker icon.
      LatLng newLatLng=new LatLng(latitude+0.0004,longitude+0.00005);
      tv_qipao.setText(marker.getTitle());
      //创建InfoWindow的点击事件监听者
      InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
         @Override
         public void onInfoWindowClick() {
            baiduMap.hideInfoWindow();//隐藏InfoWindow
         }
      };
      //创建InfoWindow
      mInfoWindow=new InfoWindow(vi,newLatLng,-47);
      vi.setOnClickListener(v -> listener.onInfoWindowClick());//点气泡即隐藏

      baiduMap.showInfoWindow(mInfoWindow);
   }

   private void intDialog1() {
      // Start-service confirmation, sized at 65% of the screen width like intDialog. Confirm opens
      // FaceSignActivity with the driver's order id and dismisses; cancel only dismisses.
      bottomDialog1 = new Dialog(this,R.style.BottomDialog);
      contentView1 = LayoutInflater.from(this).inflate(R.layout.dialog_quxiao_dingdan,null);
      bottomDialog1.setContentView(contentView1);
      ViewGroup.MarginLayoutParams layoutParams=(ViewGroup.MarginLayoutParams)contentView1.getLayoutParams();
      contentView1.setLayoutParams(layoutParams);
      bottomDialog1.setCanceledOnTouchOutside(true);
      bottomDialog1.getWindow().setGravity(Gravity.CENTER);
      bottomDialog1.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
      tv_ok = contentView1.findViewById(R.id.ok);
      tv_no = contentView1.findViewById(R.id.quxiao);
      tv_tishiyu= contentView1.findViewById(R.id.tv_tishiyu);
      tv_tishiyu.setText("订单是否现在开始执行？");
      tv_no.setText("再等等吧");
      tv_ok.setText("现在出发");
      bottomDialog1.show();
      //设置dialog的宽高
      Window dialogWindow = bottomDialog1.getWindow();
      WindowManager m = getWindowManager();
      Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
      WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
      p.width = (int) (d.getWidth() * 0.65); // 宽度设置为屏幕的0.65
      dialogWindow.setAttributes(p);
      tv_ok.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            Intent intent=new Intent(DingdanKanActivity.this,FaceSignActivity.class);
            intent.putExtra("dingdan_id",driver_order_id);
            startActivity(intent);
            bottomDialog1.dismiss();

         }
      });
      tv_no.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            bottomDialog1.dismiss();

         }
      });
   }

   public void getClick(){
      // Reuses the cache request built in init and only shows a toast while cached points are
      // waiting.
      mClient.queryCacheTrack(queryCacheTrackRequest, new OnTrackListener() {
         @Override
         public void onQueryCacheTrackCallback(QueryCacheTrackResponse cacheTrackResponse) {
            super.onQueryCacheTrackCallback(cacheTrackResponse);
            // Reads only the first result entry; an empty result shows nothing. A total above
            // zero means cached track points still wait to be uploaded.
            if (cacheTrackResponse.getResult().isEmpty()) {
               return;
            }
            CacheTrackInfo info=cacheTrackResponse.getResult().get(0);
            int total=info.getTotal();
            if (total>0){
               JUtils.Toast("请稍后正在补传行驶路程请稍后！");

            }
         }
      });
   }

   /**
    * 接收广播消息并语音播报
    */
   public class MyReceiver extends BroadcastReceiver {
      @Override
      public void onReceive(Context context, Intent intent) {
         String message = intent.getExtras().getString("count");
         if (message != null) {
            try {
               JSONObject jsonObject = new JSONObject(message);
               Log.e("111",jsonObject.getString("type"));
               Log.e("111",jsonObject.getString("data"));
               if (jsonObject.getString("type").equals("departure")) {
                  TtsUtil.getInstance().startSpeaking(""+jsonObject.getString("data"));
               }
               if (jsonObject.getString("type").equals("start-trip")) {
                 TtsUtil.getInstance().startSpeaking(""+jsonObject.getString("data"));
               }
               if (jsonObject.getString("type").equals("notice")) {
                  baiduMap.clear();
                  // Clearing the via points keeps the reload from appending a second set of stops
                  // to the route.
                  listPlan.clear();
                  getOrderDriver();
                  TtsUtil.getInstance().startSpeaking(""+jsonObject.getString("data"));

               }
            } catch (JSONException e) {
               e.printStackTrace();
            }
         }
      }
   }

   /**
    * Carries the start node into the guide screen once route planning finishes.
    */
   public class DemoRoutePlanListener implements BaiduNaviManager.RoutePlanListener {

      private BNRoutePlanNode mBNRoutePlanNode = null;

      public DemoRoutePlanListener(BNRoutePlanNode node) {
         mBNRoutePlanNode = node;
      }

      @Override
      public void onJumpToNavigator() {
         for (Activity ac : activityList) {

            if (ac.getClass().getName().endsWith("BNDemoGuideActivity")) {

               return;
            }
         }
         Intent intent = new Intent(DingdanKanActivity.this, BNDemoGuideActivity.class);
         Bundle bundle = new Bundle();
         bundle.putSerializable(ROUTE_PLAN_NODE, mBNRoutePlanNode);
         intent.putExtras(bundle);
         startActivity(intent);

      }

      @Override
      public void onRoutePlanFailed() {
         Toast.makeText(DingdanKanActivity.this, "算路失败", Toast.LENGTH_SHORT).show();
         rl_daohang.setEnabled(true);
      }
   }
}
