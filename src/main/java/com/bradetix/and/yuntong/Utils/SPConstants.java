package com.bradetix.and.yuntong.Utils;

/**
 * SharedPreferences 的键
 */
public class SPConstants {
    // 推送长连接已启动
    public static final String WEBSOCKET_STARTED = "websocket_started";
}
