// Stand-in for com.alibaba.sdk.android.oss.ClientConfiguration (Aliyun OSS Android SDK): connection settings.
package com.alibaba.sdk.android.oss;

/** The stand-in OSSClient stores files locally, so these network settings are accepted and not used. */
public class ClientConfiguration {

    public void setConnectionTimeout(int connectionTimeout) {
    }

    public void setSocketTimeout(int socketTimeout) {
    }

    public void setMaxConcurrentRequest(int maxConcurrentRequest) {
    }

    public void setMaxErrorRetry(int maxErrorRetry) {
    }
}
