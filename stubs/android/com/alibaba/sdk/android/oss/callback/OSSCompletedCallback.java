// Stand-in for com.alibaba.sdk.android.oss.callback.OSSCompletedCallback (Aliyun OSS Android SDK): the end of an asynchronous request.
package com.alibaba.sdk.android.oss.callback;

import com.alibaba.sdk.android.oss.ClientException;

public interface OSSCompletedCallback<T1, T2> {
    void onSuccess(T1 request, T2 result);

    void onFailure(T1 request, ClientException clientException);
}
