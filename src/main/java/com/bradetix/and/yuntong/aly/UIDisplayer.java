/*
 * Keeps one page and posts each upload result to a main-looper Handler, so the page's hooks run on
 * the UI thread in the order the results were posted.
 */
package com.bradetix.and.yuntong.aly;

import android.os.Handler;
import android.os.Looper;

import com.bradetix.and.yuntong.base.BaseActivity;

/**
 * 把上传结果交给页面：OSS 的回调在后台线程，这里切回主线程再调页面的
 * photoUploadSuccess() / photoUploadFail()。
 */
public class UIDisplayer {
    private final BaseActivity<?> activity;
    /**
     * Bound to the main looper whichever thread creates this object.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public UIDisplayer(BaseActivity<?> activity) {
        this.activity = activity;
    }

    public void uploadSuccess() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                activity.photoUploadSuccess();
            }
        });
    }

    public void uploadFail() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                activity.photoUploadFail();
            }
        });
    }
}
