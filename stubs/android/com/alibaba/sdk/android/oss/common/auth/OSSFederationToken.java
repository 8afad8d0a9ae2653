// Stand-in for com.alibaba.sdk.android.oss.common.auth.OSSFederationToken (Aliyun OSS Android SDK): a temporary STS credential (not read: the stand-in OSSClient stores files locally).
package com.alibaba.sdk.android.oss.common.auth;

public class OSSFederationToken {

    public OSSFederationToken(String tempAk, String tempSk, String securityToken, String expiration) {
    }
}
