/*
 * Uploads a local file to the configured OSS bucket under a caller-given key without blocking the
 * caller. The SDK's completion callback logs the result and forwards success or failure to
 * UIDisplayer, which moves it onto the main thread for the page.
 */
package com.bradetix.and.yuntong.aly;

import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

/**
 * 上传图片到 OSS 的 bucket，结果通过 UIDisplayer 告诉页面。
 */
public class OssService {
    private static final String TAG = "OssService";
    private final OSS oss;
    private final String bucket;
    private final UIDisplayer displayer;

    public OssService(OSS oss, String bucket, UIDisplayer displayer) {
        this.oss = oss;
        this.bucket = bucket;
        this.displayer = displayer;
    }

    /**
     * 把 localPath 的文件存为 key。phone 只记进日志，它已经是 key 的一段。
     */
    public void asyncPutImage(String key, String localPath, String phone) {
        Log.i(TAG, "put " + key + " from " + localPath + " for " + phone);
        PutObjectRequest put = new PutObjectRequest(bucket, key, localPath);
        // asyncPutObject returns at once. The callbacks below run later on a thread owned by the
        // SDK, so they do no view work themselves and only call displayer.
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.i(TAG, "upload success: " + request.getObjectKey());
                displayer.uploadSuccess();
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException) {
                Log.e(TAG, "upload fail: " + request.getObjectKey(), clientException);
                displayer.uploadFail();
            }
        });
    }
}
