/*
 * Application subclass that initializes JUtils, creates the Baidu trace client, and starts a
 * repeating location client whose results go into globalPositionInfo. The static instance is set
 * in onCreate, so getInstance returns null before that runs. prepareYingYan and stopTrackServer
 * start and stop trace gathering on mTrace. exitApp clears the stored login values, stops tracing
 * and RemoteService, and opens LoginActivity in a fresh task.
 */
package com.bradetix.and.yuntong;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.trace.LBSTraceClient;
import com.baidu.trace.Trace;
import com.jude.utils.JUtils;
import com.bradetix.and.yuntong.Ui.LoginActivity;
import com.bradetix.and.yuntong.Utils.GlobalPositionInfo;
import com.bradetix.and.yuntong.service.RemoteService;

/**
 * 应用入口：初始化工具类和鹰眼轨迹，令牌失效时退出登录
 */
public class App extends Application {

    /**
     * 鹰眼服务ID
     */
    public static long serviceId = 150000;

    /**
     * Assigned in onCreate, so other components reach the running Application through getInstance.
     */
    private static App instance;

    public LBSTraceClient mClient;
    /**
     * Replaced by prepareYingYan; stopTrackServer stops whatever instance is current, so start and
     * stop calls must pair.
     */
    public Trace mTrace;
    /**
     * Shared mutable holder whose bdLocation is overwritten by each location callback.
     */
    public GlobalPositionInfo globalPositionInfo = new GlobalPositionInfo();

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        JUtils.initialize(this);
        mClient = new LBSTraceClient(getApplicationContext());
        // The entity name is "driver_" plus the stored mobile_phone, or just "driver_" when none
        // is stored; prepareYingYan rebuilds it so a number stored later is picked up.
        mTrace = new Trace(serviceId, "driver_" + JUtils.getSharedPreference().getString("mobile_phone", ""), false);
        // 全局定位：每次定位结果存入 globalPositionInfo
        LocationClient locationClient = new LocationClient(this);
        // Runs on each fix and keeps only the latest location.
        locationClient.registerLocationListener(location -> globalPositionInfo.bdLocation = location);
        LocationClientOption option = new LocationClientOption();
        // A non-zero scan span asks for repeated fixes, here every 5000 ms.
        option.setScanSpan(5000);
        locationClient.setLocOption(option);
        locationClient.start();
    }

    public GlobalPositionInfo getGloPosinfo() {
        return globalPositionInfo;
    }

    /**
     * 开启鹰眼服务并开始采集轨迹
     */
    public void prepareYingYan() {
        mTrace = new Trace(serviceId, "driver_" + JUtils.getSharedPreference().getString("mobile_phone", ""), false);
        mClient.startTrace(mTrace, null);
        mClient.startGather(null);
    }

    /**
     * 停止采集并关闭鹰眼服务
     */
    public void stopTrackServer() {
        // Gathering stops before the trace service, the reverse of the order in prepareYingYan.
        mClient.stopGather(null);
        mClient.stopTrace(mTrace, null);
    }

    /**
     * 令牌失效：清除登录状态，停止服务，回到登录页
     */
    public void exitApp() {
        SharedPreferences.Editor spEd = JUtils.getSharedPreference().edit();
        spEd.putString("access_token", "");
        spEd.putBoolean("User_Login", false);
        spEd.putInt("state", 0);
        // commit writes synchronously, so the cleared token is stored before the login screen
        // starts.
        spEd.commit();
        stopTrackServer();
        stopService(new Intent(this, RemoteService.class));
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK is required to start an activity from an Application context, and CLEAR_TASK
        // removes the old back stack so Back cannot return to signed-in screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
