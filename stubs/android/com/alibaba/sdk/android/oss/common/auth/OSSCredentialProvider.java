// Stand-in for com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider (Aliyun OSS Android SDK): gives the client its credentials.
package com.alibaba.sdk.android.oss.common.auth;

import com.alibaba.sdk.android.oss.ClientException;

public interface OSSCredentialProvider {
    OSSFederationToken getFederationToken() throws ClientException;
}
