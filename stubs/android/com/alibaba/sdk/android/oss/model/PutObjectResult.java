// Stand-in for com.alibaba.sdk.android.oss.model.PutObjectResult (Aliyun OSS Android SDK): the answer to an upload.
package com.alibaba.sdk.android.oss.model;

public class PutObjectResult {
}
