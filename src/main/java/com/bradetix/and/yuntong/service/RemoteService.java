/*
 * Keeps one push WebSocket in static fields shared by every instance. onStartCommand marks this
 * instance as running and connects when needed. Incoming text is broadcast within this app, and a
 * failure or close clears the socket so that a later start or reconnect() opens a new one.
 * onDestroy closes the socket normally and clears the running instance.
 */
package com.bradetix.and.yuntong.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.util.Log;

import com.jude.utils.JUtils;
import com.bradetix.and.yuntong.Data.net.RetrofitUtils;
import com.bradetix.and.yuntong.Utils.SPConstants;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * 推送服务：上线后保持与服务器推送端口的长连接，收到的消息
 * 以广播（action 为本类全名，extra "count" 为消息 JSON）转给页面。
 * 推送地址由接口根地址得出：同一主机，端口加一，路径 /push。
 */
public class RemoteService extends Service {

    public static final String ACTION = "com.bradetix.and.yuntong.service.RemoteService";

    private static final OkHttpClient client = new OkHttpClient();
    private static RemoteService running;
    private static WebSocket webSocket;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        running = this;
        // Connects when no socket is held or when the preference flag is unset; connect sets the
        // flag, so a start with a live socket does nothing.
        if (!JUtils.getSharedPreference().getBoolean(SPConstants.WEBSOCKET_STARTED, false) || webSocket == null) {
            connect();
        }
        // START_STICKY asks the system to recreate the service after it is killed, which calls
        // onStartCommand again.
        return START_STICKY;
    }

    /**
     * 连接断开时重新连接（服务未启动时不做任何事）
     */
    public void reconnect() {
        // Works from any instance because it reads static state. running is set only in
        // onStartCommand and cleared in onDestroy.
        if (running != null && webSocket == null) {
            running.connect();
        }
    }

    private void connect() {
        // The yuntong.root system property replaces ROOTYT when it is set. A root on port 8080
        // gives the push port 8081.
        Uri root = Uri.parse(System.getProperty("yuntong.root", RetrofitUtils.ROOTYT));
        // getPort returns -1 when the URI names no port, so 80 is assumed and 81 is used.
        int port = root.getPort() == -1 ? 80 : root.getPort();
        // The token is empty when none is stored.
        String token = JUtils.getSharedPreference().getString("access_token", "");
        Request request = new Request.Builder()
                .url("http://" + root.getHost() + ":" + (port + 1) + "/push?access-token=" + token)
                .build();
        // commit writes the flag synchronously before the socket is opened.
        JUtils.getSharedPreference().edit().putBoolean(SPConstants.WEBSOCKET_STARTED, true).commit();
        webSocket = client.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onMessage(WebSocket socket, String text) {
                Intent intent = new Intent(ACTION);
                // Limits delivery to receivers inside this app.
                intent.setPackage(getPackageName());
                intent.putExtra("count", text);
                sendBroadcast(intent);
            }

            @Override
            public void onFailure(WebSocket socket, Throwable t, Response response) {
                Log.e("RemoteService", "推送连接失败", t);
                // Clears only if this socket is still the current one, so a late failure of an
                // older socket cannot drop a newer connection.
                if (webSocket == socket) {
                    webSocket = null;
                }
            }

            @Override
            public void onClosed(WebSocket socket, int code, String reason) {
                if (webSocket == socket) {
                    webSocket = null;
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webSocket != null) {
            // Close code 1000 is the WebSocket protocol's normal closure.
            webSocket.close(1000, "offline");
            webSocket = null;
        }
        running = null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service cannot be bound and is only started.
        return null;
    }
}
