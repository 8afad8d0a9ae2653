// Stand-in for com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider (Aliyun OSS Android SDK): credentials from an STS token.
package com.alibaba.sdk.android.oss.common.auth;

import com.alibaba.sdk.android.oss.ClientException;

public abstract class OSSFederationCredentialProvider implements OSSCredentialProvider {

    @Override
    public abstract OSSFederationToken getFederationToken() throws ClientException;
}
