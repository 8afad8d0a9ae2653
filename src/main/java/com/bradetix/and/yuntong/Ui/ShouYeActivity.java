/*
 * Runs the driver home screen: a sliding side menu with the cached profile, a banner and a message
 * marquee loaded from the server, an on-line/off-line switch, and a list of the students on the
 * current order. The int field state (0 off line, 1 on line) is shared by the switch, the order
 * callbacks, the receivers and the lifecycle methods. Each path that changes it sets it before
 * calling doOnline or doOffline, which save it and start or stop RemoteService. Broadcasts from
 * RemoteService and connectivity changes lead back into getOrderDriver, queryInformation and the
 * off-line switch. Server calls go through UserNetWorks with rx Subscribers whose onNext writes
 * straight into views and fields.
 */
package com.bradetix.and.yuntong.Ui;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.AlarmClock;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.app.abby.xbanner.AbstractUrlLoader;
import com.app.abby.xbanner.XBanner;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gongwen.marqueen.SimpleMF;
import com.gongwen.marqueen.SimpleMarqueeView;
import com.gongwen.marqueen.util.OnItemClickListener;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jude.utils.JUtils;
import com.bradetix.and.yuntong.Adapter.DingDanAdapter;
import com.bradetix.and.yuntong.Adapter.DingDanAdapter1;
import com.bradetix.and.yuntong.App;
import com.bradetix.and.yuntong.Data.bean1.CarouselList;
import com.bradetix.and.yuntong.Data.bean1.GXBean;
import com.bradetix.and.yuntong.Data.bean1.MessageBean;
import com.bradetix.and.yuntong.Data.bean1.OrderDriver;
import com.bradetix.and.yuntong.Data.bean1.QueryInformation;
import com.bradetix.and.yuntong.Data.bean1.ShortBean;
import com.bradetix.and.yuntong.Data.bean1.SubmitJpush;
import com.bradetix.and.yuntong.Data.net.UserNetWorks;
import com.bradetix.and.yuntong.Entity.Dizhi1;
import com.bradetix.and.yuntong.R;
import com.bradetix.and.yuntong.Utils.AppCommond;
import com.bradetix.and.yuntong.Utils.RatingBar;
import com.bradetix.and.yuntong.Utils.SPConstants;
import com.bradetix.and.yuntong.Utils.TtsUtil;
import com.bradetix.and.yuntong.View.Custom.WaveView;
import com.bradetix.and.yuntong.base.BaseActivity;
import com.bradetix.and.yuntong.service.RemoteService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

import rx.Subscriber;

public class ShouYeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * What code of the repeating timer message: handleMessage posts it again every 5000 ms while
     * the network is available.
     */
    protected static final int MSG_WHAT = 0x00;
    /**
     * Posted once by onResume. handleMessage has no case for it, so it goes straight to the
     * superclass.
     */
    protected static final int MSG_RECOVERY_CAMERA = 0x01;
    private static final String PREFS_NAME = "YtUserInfo";
    /**
     * Static handle to the most recently initialised instance, assigned at the start of init and
     * never cleared in this class.
     */
    public static ShouYeActivity avtivity;
    private static Context context;
    public SlidingMenu menu;
    AlertDialog normalDia;
    AlertDialog.Builder normalDialog;
    private ImageView ivLeft, ivRight, iv_shangxian_and_xianxian;
    private ListView lv_dingdan;
    private WaveView mWaveView;
    private RelativeLayout rl_shangxian_and_xianxian, rl_tixxing;
    // 侧拉菜单
    private ImageView iv_touxiang, iv_xing1, iv_xing2, iv_xing3, iv_xing4, iv_xing5;
    private TextView tv_name, tv_phone_number, tv_fenshu, tv_shangxian, tv_tixing, tv_shezhi;
    private RelativeLayout rl_every_qiandao, rl_personal_ziliao, rl_my_qianbao, rl_dingdan_list, rl_xiugai_password, rl_more_shezhi, rl_about_us, rl_exit_login;
    private XBanner banner;
    private RatingBar rb;
    SimpleMarqueeView simpleMarqueeView;
    Vibrator vibrator;
    /**
     * Created in onResume and set to null in onPause and onDestroy. handleMessage uses the null
     * value as the signal to stop the timer chain.
     */
    Handler timerHandler = null;
    private List<String> gifUrls = new ArrayList<>();
    private List<String> list = new ArrayList<>();
    private DingDanAdapter dingDanAdapter;
    private DingDanAdapter1 dingDanAdapter1;
    /**
     * Students of the current order. A non-empty list blocks the off-line switch in onClick.
     * getOrderDriver replaces or clears it on each response.
     */
    private List<OrderDriver.ReturnBodyBean.StudentInfoBean> adapterListData = new ArrayList<>();
    private String lunbo1, lunbo2, lunbo3, lunbo4;
    private String content1, content2, content3, content4;
    /**
     * "1" means the next empty order response may record its message in toast1 and move this flag
     * to "2". A response that carries an order moves it back to "1".
     */
    private String toast = "1";
    private String toast1;
    /**
     * Starts at "1". The first order response that carries students switches it to "2" and forces
     * the screen on line, so that forcing happens only once per activity instance.
     */
    private String voice_state = "1";
    private String dingdan_hao, dingdan_id, dingdan_state;
    /**
     * Marquee lines. It is seeded from the empty Optional array in initview and then filled by
     * getMessage.
     */
    List<String> OptionalArray;
    String[] Optional = new String[]{};
    /**
     * Restored from the "state" preference in init and written back by doOnline and doOffline.
     */
    private int state = 0;//0下线....1上线
    private ArrayList<Dizhi1> dizhi1s = new ArrayList<>();
    private MyReceiver receiver = null;
    private String token = "";
    BroadcastReceiver networkReceiver = null;
    private PowerManager powerManager = null;
    TextView TextView_Version;
    MediaPlayer mediaPlayer;
    String tvStartLocationStr = "";
    String statlng = "";
    String statlat = "";
    private String shebei = "";
    String startTime;
    /**
     * First student's departure time of the current order, passed to CancelActivity with orderId.
     */
    private String startTime1;


    @Override
    protected int getLayout() {
        // Layout the base class inflates before it calls init.
        return R.layout.activity_shouye;
    }

    @Override
    protected void setData() {
        // The base class calls this hook to fill the side menu from the cached profile.
        celanXianshi();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The timer loop works like this: each MSG_WHAT delivery schedules the next one 5000 ms
        // later. If the network is unavailable when a message arrives, nothing is posted and the
        // chain stops until the next onResume.
        switch (msg.what) {
            case MSG_WHAT:
                if (JUtils.isNetWorkAvilable()) {
                    // onPause sets timerHandler to null, so a message that was already being
                    // delivered must not post again.
                    if (timerHandler == null) {
                        return super.handleMessage(msg);
                    }
                    timerHandler.sendEmptyMessageDelayed(MSG_WHAT, 5000);
                }
                break;

        }
        return super.handleMessage(msg);
    }


    @Override
    protected void onPause() {
        // Removing all callbacks and dropping the handler ends the 5-second chain while the screen
        // is in the background.
        super.onPause();
        if (timerHandler != null) {
            timerHandler.removeCallbacksAndMessages(null);
            timerHandler = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes balance and score each time the screen returns to the foreground.
        queryInformation();
        // A new handler is built on every resume with this activity as its callback, because
        // onPause discarded the previous one.
        timerHandler = new Handler(getMainLooper(), this);
        timerHandler.sendEmptyMessageDelayed(MSG_WHAT, 1000);
        timerHandler.sendEmptyMessageDelayed(MSG_RECOVERY_CAMERA, 1000);
        mWaveView.setColor(Color.parseColor("#FF6347"));
        // Reloads the current order on each resume. The result may hide or show the order list and
        // reminder bar.
        getOrderDriver();
    }

    @Override
    protected void init(Bundle inBundle) {
        // Set before anything else so other code holding the static reference sees this instance.
        avtivity = this;

        boolean Login = JUtils.getSharedPreference().getBoolean("User_Login1", false);

        // finish() does not end init, so the rest of init still runs for this instance after the
        // login screen is started.
        if (Login) {
            startActivity(new Intent(ShouYeActivity.this, LoginActivity.class));
            finish();
        }

        // The sliding menu must be attached before initview, because the side-menu views that
        // initview looks up belong to the menu layout.
        slidingMenu();
        initview();

        shebei = getDeviceBrand();
        // Push registration runs only when an access token is stored.
        if (!JUtils.getSharedPreference().getString("access_token", "").equals("")) {

            // substring(0, 10) needs a stored token of at least ten characters. Those first ten
            // characters become the push alias and the value submitJpush sends.
            token = JUtils.getSharedPreference().getString("access_token", "").substring(0, 10);
            JPushInterface.setAliasAndTags(this, token, null, null);
            submitJpush();
        }
        // 请求忽略电池优化
        powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // The battery-optimisation exemption API exists only from Android M. The request screen
        // opens only while the app is not yet exempt. The catch covers devices with no activity
        // for that intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String packageName = "com.bradetix.and.yuntong";
            boolean ignoring = powerManager.isIgnoringBatteryOptimizations(packageName);
            if (!ignoring) {
                Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(Uri.parse("package:" + packageName));
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        App.getInstance().prepareYingYan();
        // Receives the JSON messages that RemoteService broadcasts under this action. It is
        // unregistered in onDestroy.
        receiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.bradetix.and.yuntong.service.RemoteService");
        // From Android 13 a runtime receiver must state whether it is exported, so it is
        // registered as not exported there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }

        SharedPreferences sp = JUtils.getSharedPreference();
        String Set_Up = sp.getString("Set_Up", "");

        // Restores the saved on-line state. Each branch repeats what the switch in onClick does
        // for that state, including the speech prompt and the server report via getGoOnline ("0"
        // off line, "2" on line).
        state = sp.getInt("state", 0);
        if (state == 0) {
            iv_shangxian_and_xianxian.setImageResource(R.drawable.yuan_shixin_lv_kuang);
            tv_shangxian.setText(R.string.shang_xian);
            rl_tixxing.setVisibility(View.GONE);
            doOffline();
            TtsUtil ts = TtsUtil.getInstance();
            ts.startSpeaking("下线回家");
            mWaveView.stopImmediately();
            getGoOnline("0");
        } else {
            getOrderDriver();
            if (toast == "2") {
                JUtils.Toast(toast1);
            }
            iv_shangxian_and_xianxian.setImageResource(R.drawable.yuan_shixin_red_kuang);
            tv_shangxian.setText(R.string.xia_xian);
            rl_tixxing.setVisibility(View.VISIBLE);
            mWaveView.start();
            TtsUtil ts = TtsUtil.getInstance();
            ts.startSpeaking("上线出发");
            doOnline();
            getGoOnline("2");
        }
        // An empty Set_Up value means the alarm reminder has not been answered yet. showCustomize
        // stores "1" on either button, and tuichu clears it again.
        if (Set_Up.equals("")) {
            showCustomize();
        }

        // Built once here and only shown or dismissed later by IntenterBoradCastReceiver. It
        // cannot be cancelled, so it stays up until a connection returns.
        normalDialog = new AlertDialog.Builder(ShouYeActivity.this);
        normalDialog.setTitle("温馨提示");
        normalDialog.setMessage("当前网络不可用联网后重试");
        normalDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
                startActivity(intent);
            }
        });
        normalDialog.setCancelable(false);
        normalDia = normalDialog.create();
        // Must follow the creation of normalDia, because the network receiver calls show and
        // dismiss on it.
        registerBroadrecevicer();
        //检查GPS是否打开
        if (!checkGPSIsOpen()) {
            AlertDialog.Builder normalDialog = new AlertDialog.Builder(ShouYeActivity.this);
            normalDialog.setTitle("温馨提示");
            normalDialog.setMessage("请打开GPS后再次进入");
            normalDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                @Override

                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);//打开定位设置界面
                    startActivity(intent);
                    dialog.dismiss();
                }

            });
            normalDialog.setCancelable(false);
            normalDialog.show();
        }
        // A partial wake lock keeps the CPU running while the player plays. The player is released
        // in onDestroy.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);

        //检查apk更新
        gengxin();
    }

    /**
     * Time of the last back press that showed the exit hint. Starting at 0 guarantees the first
     * press only shows the hint.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Double back to exit. For example, a press at 10000 ms shows the hint and stores 10000; a
        // second press at 11500 ms gives 1500, which is not above 2000, so the app exits. A second
        // press at 12500 ms would show the hint again instead.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {

                // After finishing, the launcher is brought forward and the process is killed with
                // System.exit, so nothing after this line runs.
                finish();
                // 回到桌面并退出进程
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                System.exit(0);
            }
            // Consuming the key stops the default back handling from also closing the activity.
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    private void initview() {
        // The guard avoids registering twice, which EventBus rejects. Registration is needed for
        // onEvent to receive AppCommond events.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ivLeft = (ImageView) findViewById(R.id.iv_left);
        ivRight = (ImageView) findViewById(R.id.iv_right);
        iv_shangxian_and_xianxian = (ImageView) findViewById(R.id.iv_shangxian_and_xianxian);
        lv_dingdan = (ListView) findViewById(R.id.lv_dingdan);
        mWaveView = (WaveView) this.findViewById(R.id.wave_view);
        rl_tixxing = (RelativeLayout) findViewById(R.id.rl_tixxing);

        iv_touxiang = (ImageView) findViewById(R.id.iv_touxiang);
        iv_xing1 = (ImageView) findViewById(R.id.iv_xing1);
        iv_xing2 = (ImageView) findViewById(R.id.iv_xing2);
        iv_xing3 = (ImageView) findViewById(R.id.iv_xing3);
        iv_xing4 = (ImageView) findViewById(R.id.iv_xing4);
        iv_xing5 = (ImageView) findViewById(R.id.iv_xing5);

        rb = (RatingBar) findViewById(R.id.rb);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_phone_number = (TextView) findViewById(R.id.tv_phone_number);
        tv_fenshu = (TextView) findViewById(R.id.tv_fenshu);
        tv_shangxian = (TextView) findViewById(R.id.tv_shangxian);
        tv_tixing = (TextView) findViewById(R.id.tv_tixing);
        tv_shezhi = (TextView) findViewById(R.id.tv_shezhi);

        TextView_Version = (TextView) findViewById(R.id.TextView_Version);
        // Shows the installed version name with a leading "V".
        TextView_Version.setText("V" + JUtils.getAppVersionName());

        rl_every_qiandao = (RelativeLayout) findViewById(R.id.rl_every_qiandao);
        rl_personal_ziliao = (RelativeLayout) findViewById(R.id.rl_personal_ziliao);
        rl_my_qianbao = (RelativeLayout) findViewById(R.id.rl_my_qianbao);
        rl_dingdan_list = (RelativeLayout) findViewById(R.id.rl_dingdan_list);
        rl_xiugai_password = (RelativeLayout) findViewById(R.id.rl_xiugai_password);
        rl_more_shezhi = (RelativeLayout) findViewById(R.id.rl_more_shezhi);
        rl_about_us = (RelativeLayout) findViewById(R.id.rl_about_us);
        rl_exit_login = (RelativeLayout) findViewById(R.id.rl_exit_login);

        rl_shangxian_and_xianxian = (RelativeLayout) findViewById(R.id.rl_shangxian_and_xianxian);
        iv_shangxian_and_xianxian = (ImageView) findViewById(R.id.iv_shangxian_and_xianxian);
        banner = (XBanner) findViewById(R.id.banner);
        ivLeft.setOnClickListener(this);
        ivRight.setOnClickListener(this);
        iv_shangxian_and_xianxian.setOnClickListener(this);
        rl_every_qiandao.setOnClickListener(this);
        rl_personal_ziliao.setOnClickListener(this);
        rl_my_qianbao.setOnClickListener(this);
        rl_dingdan_list.setOnClickListener(this);
        rl_xiugai_password.setOnClickListener(this);
        rl_more_shezhi.setOnClickListener(this);
        rl_about_us.setOnClickListener(this);
        rl_exit_login.setOnClickListener(this);
        tv_shezhi.setOnClickListener(this);
        simpleMarqueeView = (SimpleMarqueeView) findViewById(R.id.marqueeView1);

        // Starts the banner request. Its callback fills imageUrls and titles and starts the
        // banner.
        carouselList();

        // Optional is an empty array, so the marquee list starts empty before getMessage adds to
        // it.
        OptionalArray = new ArrayList<>();
        OptionalArray.addAll(Arrays.asList(Optional));

        // Every row opens the same screen with the order id from the last order response,
        // whichever position was tapped.
        lv_dingdan.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                              @Override
                                              public void onItemClick(AdapterView<?> parent, View view, int position,
                                                                      long id) {
                                                  Intent intent = new Intent(ShouYeActivity.this, DingdanKanActivity.class);
                                                  intent.putExtra("dingdan_id", dingdan_id);
                                                  startActivity(intent);
                                              }
                                          }
        );
        // Loads the marquee messages once per init.
        getMessage();
    }

    /**
     * Routes clicks from the toolbar icons, the on-line switch and the side-menu rows that
     * initview wired to this listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                showLeftMenu();
                break;
            case R.id.iv_right:

                // The toolbar's right-hand menu offers order cancellation (addfriend) and the
                // customer-service call dialog (kefu).
                PopupMenu popupMenu = new PopupMenu(this, v);
                popupMenu.getMenuInflater().inflate(R.menu.activity_main_m, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.addfriend:
                                // orderId holds "" while no order is known, so the cancel screen
                                // opens only after getOrderDriver has stored an order id.
                                if (orderId == "") {
                                    JUtils.Toast("您暂时没有订单");
                                } else {
                                    Intent intent = new Intent(ShouYeActivity.this, CancelActivity.class);
                                    intent.putExtra("OrderId", orderId);
                                    intent.putExtra("startTime", startTime1);
                                    startActivity(intent);
                                }

                                break;
                            case R.id.kefu:
                                showCustomizeDialog();
                                break;
                        }
                        return true;
                    }
                });
                popupMenu.show();

                break;
            case R.id.iv_shangxian_and_xianxian:

                // The switch is refused while the current order still lists students, which keeps
                // the driver on line during a trip.
                if (adapterListData.size() > 0) {
                    JUtils.Toast("您有进行中订单，不能下线!");
                } else {
                    if (state == 1) {
                        iv_shangxian_and_xianxian.setImageResource(R.drawable.yuan_shixin_lv_kuang);
                        tv_shangxian.setText(R.string.shang_xian);
                        rl_tixxing.setVisibility(View.GONE);
                        // state must be changed before doOffline, because doOffline saves the
                        // field's value as it stands; here that value is 0.
                        state = 0;
                        doOffline();
                        TtsUtil ts = TtsUtil.getInstance();
                        ts.startSpeaking("下线回家");
                        mWaveView.stopImmediately();
                        getGoOnline("0");
                    } else {
                        // The order is requested before the screen goes on line. Its callback runs
                        // later and may change the list and reminder bar again.
                        getOrderDriver();
                        if (toast == "2") {
                            JUtils.Toast(toast1);
                        }
                        iv_shangxian_and_xianxian.setImageResource(R.drawable.yuan_shixin_red_kuang);
                        tv_shangxian.setText(R.string.xia_xian);
                        rl_tixxing.setVisibility(View.VISIBLE);
                        // Set to 1 before doOnline so the saved value and the started service
                        // agree with the on-line look.
                        state = 1;
                        mWaveView.start();
                        getGoOnline("2");
                        TtsUtil ts = TtsUtil.getInstance();
                        ts.startSpeaking("上线出发");
                        doOnline();
                    }
                }

                break;
            case R.id.tv_shezhi://自定义提醒
                Intent intent7 = new Intent(ShouYeActivity.this, JiedanDanDiActivity.class);
                startActivity(intent7);
                break;
            case R.id.rl_every_qiandao://签到
                break;
            case R.id.rl_personal_ziliao://个人资料
                Intent intent6 = new Intent(ShouYeActivity.this, PersonalZiliaoActivity.class);
                startActivity(intent6);
                break;
            case R.id.rl_my_qianbao://我的钱包
                Intent intent3 = new Intent(ShouYeActivity.this, MyVolletActivity.class);
                startActivity(intent3);
                break;
            case R.id.rl_dingdan_list://订单列表
                Log.e("11", "11");
                Intent intent4 = new Intent(ShouYeActivity.this, DingdanListActivity.class);
                startActivity(intent4);
                break;
            case R.id.rl_xiugai_password://修改密码
                Intent intent1 = new Intent(ShouYeActivity.this, XiugaiPasswordActivity.class);
                startActivity(intent1);
                break;
            case R.id.rl_more_shezhi://更多设置
                Intent intent2 = new Intent(ShouYeActivity.this, MoreShezhiActivity.class);
                startActivity(intent2);
                break;
            case R.id.rl_about_us://关于
                Intent intent5 = new Intent(ShouYeActivity.this, AboutActivity.class);
                startActivity(intent5);
                break;
            case R.id.rl_exit_login://退出登录
                tuichu();
                break;
            default:
                break;
        }

    }

    // 侧拉菜单
    private void slidingMenu() {
        // Builds a left menu that can be opened by dragging anywhere on the screen, attached over
        // the activity content.
        menu = new SlidingMenu(this);
        menu.setMode(SlidingMenu.LEFT);// 设置左右滑菜单
        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);// 设置要使菜单滑动，触碰屏幕的范围
        // The behind offset is the width of content that stays visible. On a 1080 px wide screen
        // it is 540 px, so the menu covers the other half.
        menu.setBehindOffset((getWindowManager().getDefaultDisplay().getWidth()) / 2);// 设置SlidingMenu菜单的宽度
        menu.setFadeDegree(0.35f);
        menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);// 设置SlidingMenu滑动时的画面模式
        menu.setMenu(R.layout.left_menu);// 设置SlidingMenu界面
    }

    /**
     * Opens the menu when it is closed and closes it when it is open. The null check covers calls
     * made before slidingMenu has run.
     */
    public void showLeftMenu() {
        if (menu != null) {
            menu.toggle();// 打开或关闭侧拉菜单
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        banner.releaseBanner();
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
        if (timerHandler != null) {
            timerHandler.removeCallbacksAndMessages(null);
            timerHandler = null;
        }
        mediaPlayer.release();
    }


    /**
     * Fills the side menu from the cached profile preferences. With nothing stored, the score
     * defaults to "-1", which is shown and also used as the rating value.
     */
    private void celanXianshi() {
        //显示本地存储的用户数据
        if (JUtils.getSharedPreference().getString("head_img", "") != null) {
            // Both the disk and memory caches are skipped, so the head image is fetched again on
            // each call. The image is cropped to a circle, and the logo shows while it loads.
            Glide.with(this).load(JUtils.getSharedPreference().getString("head_img", "")).placeholder(R.drawable.logo).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).bitmapTransform(new CropCircleTransformation(this)).into(iv_touxiang);
        }
        if (JUtils.getSharedPreference().getString("name", "") != null) {
            tv_name.setText(JUtils.getSharedPreference().getString("name", ""));
        }
        if (JUtils.getSharedPreference().getString("mobile_phone", "") != null) {
            tv_phone_number.setText(JUtils.getSharedPreference().getString("mobile_phone", ""));
        }
        if (JUtils.getSharedPreference().getString("avg_score", "-1") != null) {
            tv_fenshu.setText("" + JUtils.getSharedPreference().getString("avg_score", "-1"));
            // Float.valueOf requires the stored score to be numeric text; a non-numeric value
            // throws NumberFormatException here.
            rb.setRating(Float.valueOf("" + JUtils.getSharedPreference().getString("avg_score", "-1")));
        }
    }


    /**
     * Public off-line switch for other code. It changes the look, the state, the service and the
     * speech, but does not report to the server through getGoOnline.
     */
    public void prepareXiaXian() {

        iv_shangxian_and_xianxian.setImageResource(R.drawable.yuan_shixin_lv_kuang);
        tv_shangxian.setText(R.string.shang_xian);
        rl_tixxing.setVisibility(View.GONE);
        state = 0;
        doOffline();
        mWaveView.stopImmediately();
        TtsUtil ts = TtsUtil.getInstance();
        ts.startSpeaking("下线回家");
    }

    /**
     * Does the same as prepareXiaXian without the spoken prompt: it also shows the off-line look,
     * sets state to 0 and stops the service.
     */
    public void prepareshangxian() {
        iv_shangxian_and_xianxian.setImageResource(R.drawable.yuan_shixin_lv_kuang);
        tv_shangxian.setText(R.string.shang_xian);
        rl_tixxing.setVisibility(View.GONE);
        state = 0;
        doOffline();
        mWaveView.stopImmediately();
    }

    /**
     * Stops RemoteService through the application context and saves the current state field.
     * Callers therefore set state first. It also removes the WEBSOCKET_STARTED flag.
     */
    void doOffline() {
        Intent intent = new Intent(ShouYeActivity.this, RemoteService.class);
        App.getInstance().stopService(intent);
        SharedPreferences sp = JUtils.getSharedPreference();
        SharedPreferences.Editor spEd = sp.edit();
        spEd.putInt("state", state);
        spEd.commit();
        JUtils.getSharedPreference().edit().remove(SPConstants.WEBSOCKET_STARTED).commit();
    }

    /**
     * Starts RemoteService and saves the current state field. Unlike doOffline, it leaves the
     * WEBSOCKET_STARTED flag untouched.
     */
    public void doOnline() {
        Intent intent = new Intent(ShouYeActivity.this, RemoteService.class);
        App.getInstance().startService(intent);
        SharedPreferences sp = JUtils.getSharedPreference();
        SharedPreferences.Editor spEd = sp.edit();
        spEd.putInt("state", state);
        spEd.commit();
    }

    /**
     * Every time the activity leaves the foreground while on line, RemoteService is started and
     * the state field is persisted.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (state == 1) {
            doOnline();
        }
        // Runs on every stop, whether the driver is on line or off line.
        remoteService.reconnect();
    }

    /**
     * One-time reminder to set an alarm. Whichever button is chosen, Set_Up becomes "1", so init
     * skips this dialog from then on.
     */
    public void showCustomize() {
        AlertDialog.Builder customizeDialog = new AlertDialog.Builder(ShouYeActivity.this);
        final View dialogView = LayoutInflater.from(ShouYeActivity.this).inflate(R.layout.dialog_dianhua, null);
        TextView text = (TextView) dialogView.findViewById(R.id.edit_text);
        text.setText("请前往设置闹钟，如已设置请忽略此条消息！");
        final AlarmManager systemService = (AlarmManager) getSystemService(ALARM_SERVICE);
        customizeDialog.setTitle("温馨提示");
        SharedPreferences sp = JUtils.getSharedPreference();
        final SharedPreferences.Editor spEd = sp.edit();
        customizeDialog.setView(dialogView);
        customizeDialog.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        spEd.putString("Set_Up", "1");
                        spEd.commit();
                        dialog.dismiss();
                    }
                });
        customizeDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        spEd.putString("Set_Up", "1");
                        spEd.commit();
                        // The confirm button opens the system alarm-clock screen after saving the
                        // answer.
                        Intent alarmas = new Intent(AlarmClock.ACTION_SET_ALARM);
                        startActivity(alarmas);
                    }
                });
        customizeDialog.show();
    }

    /**
     * Registers for connectivity changes at run time. The receiver instance is kept in
     * networkReceiver so onDestroy can unregister it.
     */
    private void registerBroadrecevicer() {
        networkReceiver = new IntenterBoradCastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, filter);
    }

    /**
     * Plays the default notification tone once. Nothing is played if the device reports no default
     * tone.
     */
    public void startAlarm() {
        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        if (notification != null) {
            Ringtone r = RingtoneManager.getRingtone(this, notification);
            r.play();
        }
    }

    /**
     * Checks only the GPS provider, so network-based location alone still counts as off.
     */
    private boolean checkGPSIsOpen() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }


    //退出登录
    private void tuichu() {
        SharedPreferences sp = JUtils.getSharedPreference();
        SharedPreferences.Editor spEd = sp.edit();
        spEd.putString("user_id", "-1");
        spEd.putInt("sex", -1);
        spEd.putInt("driver_id", -1);
        spEd.putString("name", "");
        spEd.putString("mobile_phone", "");
        spEd.putString("access_token", "");
        spEd.putString("head_img", "");
        spEd.putString("balance", "");
        spEd.putString("idcard_id", "");
        spEd.putString("car_id", "");
        spEd.putString("Set_Up", "");
        spEd.putInt("state", 0);
        spEd.putBoolean("User_Login", false);
        spEd.commit();
        App.getInstance().stopTrackServer();
        Intent intent = new Intent(ShouYeActivity.this, LoginActivity.class);
        intent.putExtra("zhanghao", "2");
        startActivity(intent);
        Intent Serviceintent = new Intent(ShouYeActivity.this, RemoteService.class);
        stopService(Serviceintent);
        JPushInterface.setAliasAndTags(ShouYeActivity.this, "", null, null);
        finish();
    }


    //订单请求第一个
    public void getOrderDriver() {
        UserNetWorks.getOrederDiver("aaa", new Subscriber<OrderDriver>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(OrderDriver orderDriver) {
                if (orderDriver.getReturn_body() == null) {
                    adapterListData.clear();
                    orderId = "";
                    queryInformation();
                    rl_tixxing.setVisibility(View.GONE);
                    lv_dingdan.setVisibility(View.GONE);
                    // Only the first empty response after an order, or after start-up, records its
                    // message, because toast moves to "2" and stays there until an order arrives.
                    if (toast.equals("1")) {
                        toast = "2";
                        toast1 = orderDriver.getReturn_msg();
                    }
                } else {
                    toast = "1";
                    rl_tixxing.setVisibility(View.VISIBLE);
                    lv_dingdan.setVisibility(View.VISIBLE);
                    List<OrderDriver.ReturnBodyBean.StudentInfoBean> list = orderDriver.getReturn_body().getStudentInfo();
                    OrderDriver.ReturnBodyBean.OrderInfoBean orderInfoBean = orderDriver.getReturn_body().getOrderInfo();
                    // A null student list goes on as an order with no rows. A non-null empty list
                    // skips every update below, leaving the previous list and fields in place.
                    if (list == null || list.size() > 0) {

                        if (voice_state.equals("1")) {
                            voice_state = "2";

                            iv_shangxian_and_xianxian.setImageResource(R.drawable.yuan_shixin_red_kuang);
                            tv_shangxian.setText(R.string.xia_xian);
                            rl_tixxing.setVisibility(View.VISIBLE);
                            // Forcing on line mirrors the switch in onClick: state is set before
                            // doOnline so the saved value is 1, and the server is told "2".
                            state = 1;
                            mWaveView.start();
                            getGoOnline("2");
                            doOnline();

                        }

                        orderId = orderDriver.getReturn_body().getOrderInfo().getOrder_id();
                        startTime1 = "" + orderDriver.getReturn_body().getOrderInfo().getFirst_student_departure_time();
                        // Builds the trip reminder from the order's estimates. For example, 12 km,
                        // 30 minutes and 50 give "提醒：本次行程预计共12Km,用时30分钟,收入50元".
                        tv_tixing.setText("提醒：本次行程预计共" + orderDriver.getReturn_body().getOrderInfo().getEstimated_km() + "Km,用时" + orderDriver.getReturn_body().getOrderInfo().getEstimated_time() + "分钟,收入" + orderDriver.getReturn_body().getOrderInfo().getEstimated_money() + "元");
                        adapterListData = list != null ? list : new ArrayList<OrderDriver.ReturnBodyBean.StudentInfoBean>();
                        dingdan_hao = orderDriver.getReturn_body().getOrderInfo().getOrder_sn();
                        dingdan_id = orderDriver.getReturn_body().getOrderInfo().getOrder_id();
                        dingdan_state = orderDriver.getReturn_body().getOrderInfo().getOrder_state();
                        // A new adapter is created on every response. adapterListData now refers
                        // to the server's list (an empty one when the answer has none), which the
                        // on-line switch checks.
                        dingDanAdapter = new DingDanAdapter(ShouYeActivity.this, orderInfoBean, adapterListData, orderDriver.getReturn_body().getOrderInfo().getEstimated_time());
                        Log.e("111", "====adapterListData" + adapterListData + "dingdan_hao" + dingdan_hao);
                        lv_dingdan.setAdapter(dingDanAdapter);
                    }
                }
            }
        });
    }

    /**
     * Same handling as getOrderDriver, except that every response with an order also speaks a
     * match announcement before the fields are updated.
     */
    public void getOrderDriver1() {
        UserNetWorks.getOrederDiver("aaa", new Subscriber<OrderDriver>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(OrderDriver orderDriver) {
                if (orderDriver.getReturn_body() == null) {
                    adapterListData.clear();
                    orderId = "";
                    queryInformation();
                    rl_tixxing.setVisibility(View.GONE);
                    lv_dingdan.setVisibility(View.GONE);
                    if (toast.equals("1")) {
                        toast = "2";
                        toast1 = orderDriver.getReturn_msg();
                    }
                } else {
                    toast = "1";
                    rl_tixxing.setVisibility(View.VISIBLE);
                    lv_dingdan.setVisibility(View.VISIBLE);
                    List<OrderDriver.ReturnBodyBean.StudentInfoBean> list = orderDriver.getReturn_body().getStudentInfo();
                    OrderDriver.ReturnBodyBean.OrderInfoBean orderInfoBean = orderDriver.getReturn_body().getOrderInfo();
                    if (list == null || list.size() > 0) {


                        TtsUtil ts1 = TtsUtil.getInstance();
                        ts1.startSpeaking("安行校车提示您订单已匹配成功");

                        if (voice_state.equals("1")) {
                            voice_state = "2";

                            iv_shangxian_and_xianxian.setImageResource(R.drawable.yuan_shixin_red_kuang);
                            tv_shangxian.setText(R.string.xia_xian);
                            rl_tixxing.setVisibility(View.VISIBLE);
                            state = 1;
                            mWaveView.start();
                            getGoOnline("2");
                            doOnline();

                        }

                        orderId = orderDriver.getReturn_body().getOrderInfo().getOrder_id();
                        startTime1 = "" + orderDriver.getReturn_body().getOrderInfo().getFirst_student_departure_time();
                        tv_tixing.setText("提醒：本次行程预计共" + orderDriver.getReturn_body().getOrderInfo().getEstimated_km() + "Km,用时" + orderDriver.getReturn_body().getOrderInfo().getEstimated_time() + "分钟,收入" + orderDriver.getReturn_body().getOrderInfo().getEstimated_money() + "元");
                        adapterListData = list != null ? list : new ArrayList<OrderDriver.ReturnBodyBean.StudentInfoBean>();
                        dingdan_hao = orderDriver.getReturn_body().getOrderInfo().getOrder_sn();
                        dingdan_id = orderDriver.getReturn_body().getOrderInfo().getOrder_id();
                        dingdan_state = orderDriver.getReturn_body().getOrderInfo().getOrder_state();
                        dingDanAdapter = new DingDanAdapter(ShouYeActivity.this, orderInfoBean, adapterListData, orderDriver.getReturn_body().getOrderInfo().getEstimated_time());
                        Log.e("111", "====adapterListData" + adapterListData + "dingdan_hao" + dingdan_hao);
                        lv_dingdan.setAdapter(dingDanAdapter);
                    }
                }
            }
        });
    }

    /**
     * Loads the driver's messages for the marquee and starts it flipping. Each title gets a
     * position prefix; for example, the second of three titles becomes "2/3 , " followed by that
     * title.
     */
    private void getMessage() {
        int user_id = JUtils.getSharedPreference().getInt("user_id", -1);

        Log.i("user_id", user_id + "");

        UserNetWorks.getMessage("DRIVER", user_id + "", new Subscriber<MessageBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();

            }

            @Override
            public void onNext(MessageBean messageBean) {


                if (messageBean.getReturn_code().equals("SUCCESS")) {
                    for (int i = 0; i < messageBean.getReturn_body().size(); i++) {

                        // Entries are added to OptionalArray without clearing it first, so the
                        // list holds one batch per call.
                        OptionalArray.add(i + 1 + "/" + messageBean.getReturn_body().size() + " , " + messageBean.getReturn_body().get(i).getTitle());

                    }

                    SimpleMF<String> marqueeFactory = new SimpleMF<>(ShouYeActivity.this);
                    marqueeFactory.setData(OptionalArray);
                    simpleMarqueeView.setMarqueeFactory(marqueeFactory);
                    simpleMarqueeView.startFlipping();
                    // The click listener attached here has an empty body, so tapping a marquee
                    // line has no effect.
                    simpleMarqueeView.setOnItemClickListener(onSimpleItemClickListener);
                }
            }
        });
    }

    /**
     * Reports the work state to the server; the callers in this class pass "0" for off line and
     * "2" for on line. A SUCCESS or FAIL answer shows its message, and any other code shows
     * nothing.
     */
    private void getGoOnline(String work_state) {
        UserNetWorks.getGoOnline(work_state, new Subscriber<ShortBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(ShortBean shortBean) {
                if (shortBean.getReturn_code().equals("SUCCESS")) {
                    JUtils.Toast(shortBean.getReturn_msg());
                } else if (shortBean.getReturn_code().equals("FAIL")) {
                    JUtils.Toast(shortBean.getReturn_msg());
                }

            }
        });
    }

    /**
     * Sends the ten-character token and the device brand to the server. A failed request shows a
     * network-error toast, and a reply is only logged.
     */
    private void submitJpush() {
        UserNetWorks.SubmitJpush(token, shebei, new Subscriber<SubmitJpush>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                JUtils.Toast("网络错误");

            }

            @Override
            public void onNext(SubmitJpush submitJpush) {
                Log.e("111", submitJpush.getReturn_msg() + "极光");
            }
        });
    }

    /**
     * Loads the banner from the server list and reads entries 0 to 3. A shorter list gives fewer
     * slides, and any entries beyond the fourth are ignored.
     */
    private void carouselList() {
        UserNetWorks.carouselList("aaa", new Subscriber<CarouselList>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(final CarouselList carouselList) {
                if (carouselList.getReturn_code().equals("SUCCESS")) {

                    // Each slide's image URL and title are added at the same index, so the two
                    // lists stay the same length.
                    for (int i = 0; i < carouselList.getReturn_body().size() && i < 4; i++) {
                        imageUrls.add(carouselList.getReturn_body().get(i).getImg_url());
                        titles.add(carouselList.getReturn_body().get(i).getContent());
                    }

                    // The banner auto-plays every 3000 ms with 20 by 20 indicators. Glide loads
                    // static images, and the GIF loader is left empty.
                    banner.setImageScaleType(ImageView.ScaleType.FIT_XY)
                            .setImageUrls(imageUrls).setImageLoader(new AbstractUrlLoader() {
                        @Override
                        public void loadImages(Context context, String url, ImageView image) {
                            Glide.with(context).load(url).into(image);
                        }

                        @Override
                        public void loadGifs(String url, GifImageView gifImageView, ImageView.ScaleType scaleType) {

                        }
                    }).setBannerTypes(1).setIndicatorGravity(0)
                            .setTitles(titles)
                            .setDelay(3000).setUpIndicatorSize(20, 20)
                            .isAutoPlay(true).start();

                } else if (carouselList.getReturn_code().equals("FAIL")) {
                    JUtils.Toast(carouselList.getReturn_msg());
                }
            }
        });
    }

    /**
     * Filled only by the carouselList callback and handed to the banner there.
     */
    List<String> imageUrls = new ArrayList<>();
    List<String> titles = new ArrayList<>();

    //上线后下面的信息
    public void queryInformation() {
        UserNetWorks.queryInformation("aaa", new Subscriber<QueryInformation>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(QueryInformation queryInformation) {
                if (queryInformation.getReturn_code().equals("SUCCESS")) {
                    SharedPreferences sp = JUtils.getSharedPreference();
                    SharedPreferences.Editor spEd = sp.edit();
                    spEd.putString("balance", queryInformation.getReturn_body().getBalance());
                    spEd.putString("avg_score", "" + queryInformation.getReturn_body().getAvg_score());
                    spEd.commit();
                    tv_fenshu.setText(queryInformation.getReturn_body().getAvg_score());
                    // As in celanXianshi, the score must parse as a float or Float.valueOf throws.
                    rb.setRating(Float.valueOf("" + queryInformation.getReturn_body().getAvg_score()));
                }
            }
        });
    }

    /**
     * Id of the current order, or "" when getOrderDriver last found none. The cancel menu item
     * reads it.
     */
    private String orderId = "";
    /**
     * Instance kept only so onStop and MyReceiver can call reconnect on it.
     */
    RemoteService remoteService = new RemoteService();

    // 判断手机厂商
    private String getDeviceBrand() {
        // The device manufacturer's brand string, sent with the push registration.
        return Build.BRAND;
    }

    /**
     * Customer-service dialog. Its confirm button places a call directly with ACTION_CALL, which
     * needs the CALL_PHONE permission.
     */
    private void showCustomizeDialog() {
        AlertDialog.Builder customizeDialog = new AlertDialog.Builder(ShouYeActivity.this);
        final View dialogView = LayoutInflater.from(ShouYeActivity.this).inflate(R.layout.dialog_dianhua, null);//!!通过LayoutInflater的inflate方法来得到view对象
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

                        Intent phoneIntent = new Intent("android.intent.action.CALL", Uri.parse("tel: 010-00000000"));
                        startActivity(phoneIntent);
                    }
                });
        customizeDialog.show();
    }

    //接收service的数据=============================================
    public class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without extras fails here before the JSON parsing starts.
            String received = intent.getExtras().getString("count");
            Log.i("onReceive", received);

            try {
                final JSONObject jsonObject = new JSONObject(received);

                if (jsonObject.getString("type").equals("to-driver")) {
                    getOrderDriver();
                    queryInformation();
                    TtsUtil ts1 = TtsUtil.getInstance();
                    ts1.startSpeaking("" + jsonObject.getString("data"));
                } else if (jsonObject.getString("type").equals("notice")) {
                    getOrderDriver();
                    queryInformation();
                    TtsUtil ts1 = TtsUtil.getInstance();
                    ts1.startSpeaking("" + jsonObject.getString("data"));
                }

            } catch (JSONException e) {
                Intent intent1 = new Intent(ShouYeActivity.this, RemoteService.class);
                App.getInstance().stopService(intent1);
                SharedPreferences sp = JUtils.getSharedPreference();
                SharedPreferences.Editor spEd = sp.edit();
                spEd.putInt("state", state);
                spEd.commit();
                JUtils.getSharedPreference().edit().remove(SPConstants.WEBSOCKET_STARTED).commit();
                e.printStackTrace();
                remoteService.reconnect();
            }

        }
    }

    /**
     * Attached to the marquee in getMessage.
     */
    private OnItemClickListener<TextView, String> onSimpleItemClickListener = new OnItemClickListener<TextView, String>() {

        @Override
        public void onItemClickListener(TextView mView, String mData, int mPosition) {


        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppCommond appCommond) {
        if (AppCommond.check(appCommond))
            for (String activityName : appCommond.getAcNameList()) {
                if (activityName.contains(this.getClass().getSimpleName())) {
                    unRegEventBus();
                    finish();
                    return;
                }
            }
    }

    /**
     * The isRegistered check makes repeated calls harmless.
     */
    void unRegEventBus() {
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * Checks the server's latest version against the installed version code. For example, a server
     * version "12" against installed code 11 shows the dialog; 11 or lower shows nothing.
     */
    void gengxin() {
        UserNetWorks.getGengXin("1", new Subscriber<GXBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(final GXBean gxBean) {

                final GXBean.DataBean dataBean = gxBean.getData();

                if (gxBean.getMessage().equals("SUCCESS")) {
                    // Integer.valueOf requires the version to be integer text; anything else
                    // throws NumberFormatException inside onNext.
                    if (Integer.valueOf(dataBean.getVersion()) > JUtils.getAppVersionCode()) {
                        AlertDialog.Builder normalDialog =
                                new AlertDialog.Builder(ShouYeActivity.this);
                        normalDialog.setTitle("版本更新");
                        normalDialog.setMessage("请前往应用商店下载");
                        normalDialog.setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent();
                                        //打开服务端返回的下载地址
                                        intent.setAction(Intent.ACTION_VIEW);
                                        // The confirm button opens the download URL from the
                                        // server with whatever app handles ACTION_VIEW for it.
                                        Uri content_url = Uri.parse(dataBean.getAndroid_Url());
                                        intent.setData(content_url);
                                        startActivity(intent);
                                    }
                                });
                        normalDialog.setNegativeButton("取消",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        // The update dialog cannot be dismissed by the back key or by touching
                        // outside; only its two buttons close it.
                        normalDialog.setCancelable(false);
                        normalDialog.show();

                    }
                }


            }
        });
    }


    /**
     * Watches connectivity changes. A Wi-Fi, Ethernet or mobile connection hides the network
     * dialog. Losing all connectivity switches the screen off line and shows the dialog.
     */
    public class IntenterBoradCastReceiver extends BroadcastReceiver {
        private ConnectivityManager mConnectivityManager;
        private NetworkInfo netInfo;


        @Override
        public void onReceive(Context context, Intent intent) {
            // The action check keeps this receiver limited to connectivity broadcasts even though
            // its filter could be widened.
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                mConnectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                netInfo = mConnectivityManager.getActiveNetworkInfo();//NetworkInfo对象包含网络连接的所有信息
                // A connection of another type, such as Bluetooth, leaves the dialog as it is.
                if (netInfo != null && netInfo.isAvailable()) {
                    if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        normalDia.dismiss();

                    } else if (netInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
                        normalDia.dismiss();

                    } else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        normalDia.dismiss();
                    }
                } else {

                    // Loss of connectivity switches the UI, the state field and the service to
                    // offline, so doOffline() persists state 0.
                    iv_shangxian_and_xianxian.setImageResource(R.drawable.yuan_shixin_lv_kuang);
                    tv_shangxian.setText(R.string.shang_xian);
                    rl_tixxing.setVisibility(View.GONE);
                    state = 0;
                    // Unlike the switch in onClick, this path does not call getGoOnline, so the
                    // server is not told about the change.
                    doOffline();
                    mWaveView.stopImmediately();

                    normalDia.show();

                }
            }

        }
    }

}
