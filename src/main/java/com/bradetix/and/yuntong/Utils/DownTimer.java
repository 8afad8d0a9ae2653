package com.bradetix.and.yuntong.Utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 倒计时（毫秒），回调都在主线程
 */
public class DownTimer {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long totalTime;
    private long intervalTime;
    private long remainTime;
    private TimeListener listener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            remainTime -= intervalTime;
            if (remainTime <= 0) {
                listener.onFinish();
            } else {
                listener.onInterval(remainTime);
                handler.postDelayed(this, intervalTime);
            }
        }
    };

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public void setIntervalTime(long intervalTime) {
        this.intervalTime = intervalTime;
    }

    public void setTimerLiener(TimeListener listener) {
        this.listener = listener;
    }

    public void start() {
        handler.removeCallbacks(tick);
        remainTime = totalTime;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onInterval(remainTime);
            }
        });
        handler.postDelayed(tick, intervalTime);
    }

    public void cancel() {
        handler.removeCallbacksAndMessages(null);
    }

    public interface TimeListener {
        void onFinish();

        void onInterval(long remainTime);
    }
}
