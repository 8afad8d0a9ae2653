// Stand-in for com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider (Aliyun OSS Android SDK): credentials from an STS token.
package com.alibaba.sdk.android.oss.common.auth;

public abstract class OSSFederationCredentialProvider implements OSSCredentialProvider {
}
