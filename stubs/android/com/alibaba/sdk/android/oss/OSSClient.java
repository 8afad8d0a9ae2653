// Stand-in for com.alibaba.sdk.android.oss.OSSClient (Aliyun OSS Android SDK): cloud storage kept in the app's files folder.
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * An uploaded object is the file getFilesDir()/oss/<bucket>/<key>. The endpoint and the
 * credentials are not used; no request leaves the device.
 */
public class OSSClient implements OSS {
    private final Context context;

    /**
     * Only the application context is kept. The endpoint, credential provider and configuration
     * are dropped, so timeouts, retries and tokens have no effect, whereas the real client uses
     * all of them.
     */
    public OSSClient(Context context, String endpoint, OSSCredentialProvider credentialProvider, ClientConfiguration conf) {
        this.context = context.getApplicationContext();
    }

    // 后台线程复制文件，完成后回调（也在后台线程）
    @Override
    public void asyncPutObject(final PutObjectRequest request, final OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File target = new File(context.getFilesDir(), "oss/" + request.getBucketName() + "/" + request.getObjectKey());
                try {
                    copy(new File(request.getUploadFilePath()), target);
                } catch (IOException e) {
                    // The real SDK's onFailure also takes a ServiceException for errors the server
                    // reports. This stub only has local copy errors, and it wraps them in a
                    // ClientException.
                    callback.onFailure(request, new ClientException("cannot store " + request.getObjectKey(), e));
                    return;
                }
                // The result is empty, whereas the SDK fills it from the server's answer, such as
                // the object's ETag.
                callback.onSuccess(request, new PutObjectResult());
            }
        }, "oss-put").start();
    }

    private static void copy(File from, File to) throws IOException {
        to.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        }
    }
}
