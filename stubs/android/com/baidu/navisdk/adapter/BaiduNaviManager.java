// Stand-in for the Baidu navi SDK (not served): init always succeeds; a route plan jumps to the guide screen.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class BaiduNaviManager {

    private static final BaiduNaviManager INSTANCE = new BaiduNaviManager();
    private static boolean inited;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<BNRoutePlanNode> lastRoute;

    private BaiduNaviManager() {
    }

    public static BaiduNaviManager getInstance() {
        return INSTANCE;
    }

    public static boolean isNaviInited() {
        return inited;
    }

    /** reports initStart at once, then (posted) a good key check and initSuccess */
    public void init(Activity activity, String sdcardRootPath, String appFolderName, final NaviInitListener listener,
                     BNOuterTTSPlayerCallback ttsCallback, Handler ttsHandler, TTSPlayStateListener ttsStateListener) {
        listener.initStart();
        handler.post(() -> {
            inited = true;
            listener.onAuthResult(0, "");
            listener.initSuccess();
        });
    }

    /** plans from the first node to the last; answers later through the listener */
    public boolean launchNavigator(Activity activity, List<BNRoutePlanNode> nodes, int preference, boolean isGPSNav,
                                   final RoutePlanListener listener) {
        lastRoute = nodes;
        handler.post(listener::onJumpToNavigator);
        return true;
    }

    /** the nodes of the last route plan (stand-in: lets a host or a test read it) */
    public List<BNRoutePlanNode> getLastRoute() {
        return lastRoute;
    }

    public interface NaviInitListener {
        void onAuthResult(int status, String msg);

        void initStart();

        void initSuccess();

        void initFailed();
    }

    public interface RoutePlanListener {
        void onJumpToNavigator();

        void onRoutePlanFailed();
    }

    public interface TTSPlayStateListener {
        void playEnd();

        void playStart();
    }

    public interface NavEventListener {
        void onCommonEventCall(int what, int arg1, int arg2, Bundle bundle);
    }

    public static class TTSPlayMsgType {
        public static final int PLAY_START_MSG = 1;
        public static final int PLAY_END_MSG = 2;
    }
}
