/*
 * Lazily created singleton that writes each navigation event's four arguments to the log and does
 * nothing more.
 */
package com.bradetix.and.yuntong.baidu;

import android.os.Bundle;
import android.util.Log;

/**
 * 导航过程中的事件：只记日志
 */
public class BNEventHandler {

    private static final String TAG = "BNEventHandler";
    private static BNEventHandler instance;

    private BNEventHandler() {
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized BNEventHandler getInstance() {
        if (instance == null) {
            instance = new BNEventHandler();
        }
        return instance;
    }

    public void handleNaviEvent(int what, int arg1, int arg2, Bundle bundle) {
        Log.i(TAG, "navi event what=" + what + ", arg1=" + arg1 + ", arg2=" + arg2 + ", bundle=" + bundle);
    }
}
