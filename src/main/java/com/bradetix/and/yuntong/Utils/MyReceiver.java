package com.bradetix.and.yuntong.Utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 界面间传值的广播接收者（车型列表选好车型后发出），收到的文字交给 Message
 */
public class MyReceiver extends BroadcastReceiver {

    // 发送方用这个 action 和 extra 名
    public static final String ACTION = "com.nangch.broadcasereceiver.MYRECEIVER";
    public static final String EXTRA_MSG = "msg";

    private Message message;

    public void setMessage(Message message) {
        this.message = message;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        message.getMsg(intent.getStringExtra(EXTRA_MSG));
    }

    public interface Message {
        void getMsg(String str);
    }
}
