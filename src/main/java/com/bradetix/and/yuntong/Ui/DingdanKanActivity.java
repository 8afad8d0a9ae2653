package com.bradetix.and.yuntong.Ui;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.navisdk.adapter.BNOuterTTSPlayerCallback;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.baidu.trace.LBSTraceClient;
import com.baidu.trace.api.track.HistoryTrackResponse;
import com.baidu.trace.api.track.OnTrackListener;
import com.baidu.trace.api.track.QueryCacheTrackRequest;
import com.baidu.trace.api.track.TrackPoint;
import com.baidu.trace.model.Point;
import com.bradetix.and.yuntong.App;
import com.bradetix.and.yuntong.Data.bean1.OrderDriver;
import com.bradetix.and.yuntong.Data.model.MyTraceInfo;
import com.bradetix.and.yuntong.R;
import com.bradetix.and.yuntong.Utils.AppCommond;
import com.bradetix.and.yuntong.Utils.OverlayManager;
import com.bradetix.and.yuntong.View.Custom.SliderControlView;
import com.bradetix.and.yuntong.baidu.BNEventHandler;
import com.bradetix.and.yuntong.base.BaseActivity;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DingdanKanActivity extends BaseActivity implements View.OnClickListener, BDLocationListener, BaiduMap.OnMapClickListener, OnGetRoutePlanResultListener, Handler.Callback {

    private MapView mapView;
    private BaiduMap baiduMap;

    private SeekBar id_seekbar_1;
    private TextView tv_jiesuan, tv_dengdai, tv_dengdai_two, tv_dengdai_three, tv_dengdai_four, tv_dengdai1, tv_dengdai1_two, tv_dengdai1_three, tv_dengdai1_four;

    private Dialog bottomDialog, bottomDialog1;
    View contentView, contentView1;


    private RelativeLayout rl_touxiang, rl_touxiang1, rl_touxiang2, rl_touxiang3, rl_dengdai, rl_chufa, rl_quanbu_s, rl_seekbar, rl_top, rl_bottom, rl_all, rl_middle1, rl_all_quan;

    private ImageView iv_lv_yuan, iv_lv_yuan1, iv_lv_yuan2, iv_lv_yuan3, iv_touxiang, iv_touxiang1, iv_touxiang2, iv_touxiang3;
    private TextView tv_touxiang, tv_touxiang1, tv_touxiang2, tv_touxiang3, tv1_time_start, tv1_time_end, tv2_time_start, tv2_time_end, tv3_time_start,
            tv3_time_end, tv4_time_start, tv4_time_end, tv2, tv3, tv_dizhi1, tv_dizhi2;

    private TextView tv_middle;
    private ImageView iv_right, iv_fanhui;
    private LinearLayout ll_top, ll_bottom1, ll_kaishi, ll1, ll2, ll3, ll4, ll_jiesuan_next, ll_boda_phone;
    private LinearLayout rl_daohang, rl_time_before;
    private TextView tv_yisong;
    private SliderControlView sliderControlView;
    private ImageView iv_xiala;
    private TextView tv_ok, tv_no;
    private RelativeLayout rl_daoda;

    private TextView tv_tishiyu, tv_dangqian_dizhi;
    private LocationClient mLocationClient;
    BDLocation bdloca;
    private ImageView iv_bt_location;
    private InfoWindow mInfoWindow;
    private String bodaDianhua;
    private long currentTime;
    private boolean flag_stateclick, flag_stateclick1, flag_stateclick2, flag_stateclick3;
    private boolean flag_state_rl1, flag_state_rl2, flag_state_rl3;
    private View view;

    private MyReceiver receiver = null;
    private String bodaPhone = "";

    private String departure_time = "";
    private String order_state = "";
    private String order_state1 = "";
    private String order_state2 = "";
    private String order_state3 = "";
    private String order_id = "";
    private String driver_order_id = "";
    private String driver_order_state = "";
    private long time = 0;
    private long time1 = 0;
    private long time2 = 0;
    private long time3 = 0;
    private long startOffTime = 0;
    /**
     * Each countdown posts only to its own handler, so one can be stopped with removeCallbacks
     * without touching the others.
     */
    private Handler handler0 = new Handler();
    private Handler handler1 = new Handler();
    private Handler handler2 = new Handler();
    private Handler handler3 = new Handler();
    private Handler handler4 = new Handler();
    boolean animEnd;
    float animFromY;
    ObjectAnimator animator;
    ObjectAnimator animator1;
    private int state_daoda = 0;
    private int state_cilck = 0;
    public static List<Activity> activityList = new LinkedList();
    public static final String ROUTE_PLAN_NODE = "routePlanNode";
    private static final String APP_FOLDER_NAME = "BNSDKSimpleDemo";
    RouteLine route = null;
    DrivingRouteResult nowResultdrive = null;
    int span = 0;
    int locaTime = 0;
    PlanNode[] str = {};
    LatLng currentLatlng = null;
    //定制化路线
    private ArrayList<Overlay> overlays = new ArrayList<Overlay>();
    RoutePlanSearch mSearch = null;
    //导航起终点Node
    BNRoutePlanNode sNode = null;
    BNRoutePlanNode eNode = null;
    private final static String authBaseArr[] = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION};
    private final static String authComArr[] = {Manifest.permission.READ_PHONE_STATE};

    private final static int authBaseRequestCode = 1;
    private final static int authComRequestCode = 2;
    private static DingdanKanActivity instance = null;
    private String mSDCardPath = null;
    private boolean hasInitSuccess = false;
    private boolean hasRequestComAuth = false;
    private Handler handler = new Handler();
    OverlayManager routeOverlay = null;
    Handler handlerGJ = null;
    private List<OrderDriver.ReturnBodyBean.StudentInfoBean> adapterListData = new ArrayList<>();
    String orderId = "";
    private boolean flag_daohnag = true;
    String address1;
    String address2;
    String address3;
    String address4;
    String address5;

    private boolean flag_infowindow = true;
    String authinfo = null;

    /**
     * 后台任务：延迟 10 秒后检查目录并初始化导航
     */
    private class DownloadFilesTask extends AsyncTask<URL, Integer, Long> {
        @Override
        protected Long doInBackground(URL... urls) {
            long totalSize = 0;
            Log.e("111", "走了吗" + initDirs());
            // The delayed runnable goes to a Handler created on the main thread with the activity,
            // so initDirs and initNavi run on the main thread 10000 ms later, not on this worker
            // thread; the worker only schedules it and always returns 0.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.e("111", "走了吗1" + initDirs());
                    // Navigation is initialised only when initDirs reports success; nothing here
                    // retries on failure.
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
        // Makes sure the 10 s navigation setup is scheduled at most once per activity instance,
        // even if setData runs again.
        if (flag_daohnag) {
            flag_daohnag = false;
            new DownloadFilesTask().execute(null, null, null);
        }

        setListener();
    }

    @Override
    protected void init(Bundle inBundle) {
        // Bound to the main looper with this activity as callback, so handleMessage runs on the UI
        // thread.
        handlerGJ = new Handler(getMainLooper(), this);
        initView();

        mSearch = RoutePlanSearch.newInstance();

        mSearch.setOnGetRoutePlanResultListener(this);

        listPlan = new ArrayList<>();

        // str is empty, so listPlan starts out empty.
        listPlan.addAll(Arrays.asList(str));

        // The first cached-track query fires 4000 ms after init; what 0 is the value handled in
        // handleMessage.
        handlerGJ.sendEmptyMessageDelayed(0, 4000);


        trackApp = App.getInstance();
        mClient = trackApp.mClient;

        // Built once here and reused for each query: tag 0, with the service id and entity name
        // taken from App.
        queryCacheTrackRequest = new QueryCacheTrackRequest(0, App.serviceId, trackApp.mTrace.getEntityName());


    }


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // 0 equals REQUEST_TRACE_POINTS.
            case 0:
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

    /**
     * Delivered on the main thread, so the views can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppCommond mAppCommond) {
        // Only events whose name list contains this class's simple name are acted on; the loop
        // returns after the first match, so a duplicated name is handled once.
        if (AppCommond.check(mAppCommond)) {
            List<String> acNameList = mAppCommond.getAcNameList();
            for (String acName : acNameList) {
                if (acName.equals(this.getClass().getSimpleName())) {
                    // getXiaohui must be non-null here. "2" switches the screen to the in-progress
                    // state; any other value closes the activity.
                    if (mAppCommond.getXiaohui().equals("2")) {
                        ll_kaishi.setVisibility(View.GONE);
                        sliderControlView.setVisibility(View.VISIBLE);
                        driver_order_state = "5";
                        // Seconds since the epoch as a string, e.g. 1700000000500 ms gives
                        // "1700000000".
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


    PlanNode stNode1;
    PlanNode stNode2;
    PlanNode stNode3;
    PlanNode stNode4;
    PlanNode stNode5;
    PlanNode endNode;
    List<PlanNode> listPlan;
    App trackApp;
    LBSTraceClient mClient;

    boolean useDefaultIcon = false;
    String startTime1 = "";

    QueryCacheTrackRequest queryCacheTrackRequest;

    private boolean ableDrawline;
    MyTraceInfo myTraceInfo;

    private final int REQUEST_TRACE_POINTS = 0;
    OnTrackListener onTrackListener = new OnTrackListener() {
        @Override
        public void onHistoryTrackCallback(HistoryTrackResponse historyTrackResponse) {
            super.onHistoryTrackCallback(historyTrackResponse);

            List<TrackPoint> list = historyTrackResponse.getTrackPoints();

            List<LatLng> listPo = TraslatToLatLng(list);

            // The polyline is replaced with each response's points, even when no start point comes
            // back.
            myTraceInfo.updatePolyline(listPo);
            Point startPoint = historyTrackResponse.getStartPoint();
            if (startPoint != null) {
                LatLng startLatlng = new LatLng(startPoint.getLocation().latitude, startPoint.getLocation().longitude);
                //绘制起始点图标
                myTraceInfo.updateStartMarker(startLatlng);
                Point currentPoint = historyTrackResponse.getEndPoint();
                // The current marker is drawn only when the response has both a start and an end
                // point.
                if (currentPoint != null) {
                    myTraceInfo.updateCurrentMarker(currentLatlng);
                }
            }
        }
    };


    private BNRoutePlanNode.CoordinateType mCoordinateType = null;

    BaiduNaviManager.NavEventListener eventListerner = new BaiduNaviManager.NavEventListener() {

        @Override
        public void onCommonEventCall(int what, int arg1, int arg2, Bundle bundle) {
            BNEventHandler.getInstance().handleNaviEvent(what, arg1, arg2, bundle);
        }
    };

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

        // Only logs the text and reports 1 for every request.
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
        // Each tick decrements first, so a countdown set to 61 shows 60 on its first run. It
        // reposts itself every 1000 ms on handler1 while time stays positive; once it reaches 0 it
        // writes the end text and stops rescheduling.
        @Override
        public void run() {
            time--;
            if (time > 0) {
                // The formatted time is split on the full-width colon; part 0 gets an ASCII colon
                // appended, part 1 goes to the second view, and any further parts are ignored.
                String[] split = formatLongToTimeStr(time).split("\uff1a");
                for (int i = 0; i < split.length; i++) {
                    if (i == 0) {
                        tv_dengdai.setText(split[0] + ":");
                    }
                    if (i == 1) {
                        tv_dengdai1.setText(split[1]);
                    }
                }
                handler1.postDelayed(this, 1000);
            } else if (time <= 0) {
                tv_dengdai.setText("等待");
                tv_dengdai1.setText("结束");
            }
        }
    };

    /**
     * Same countdown for time1, using handler2 and the second pair of views.
     */
    Runnable runnable1 = new Runnable() {
        @Override
        public void run() {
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

    /**
     * Same countdown for time2, using handler3 and the third pair of views.
     */
    Runnable runnable2 = new Runnable() {
        @Override
        public void run() {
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

    /**
     * Same countdown for time3 on handler4, except the value is formatted before the check, so the
     * 0 reading is written and then at once replaced by the end text.
     */
    Runnable runnable3 = new Runnable() {
        @Override
        public void run() {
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

}
