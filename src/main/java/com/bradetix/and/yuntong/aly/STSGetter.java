/*
 * Supplies the OSS client with temporary credentials by making a blocking GET to stsServer and
 * turning the JSON reply into an OSSFederationToken. Network errors, unparsable or incomplete
 * JSON, and a StatusCode other than 200 are all thrown as ClientException. The request runs on the
 * calling thread.
 */
package com.bradetix.and.yuntong.aly;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 从 STS 服务取临时凭证。服务返回 JSON:
 * {"StatusCode":200,"AccessKeyId":..,"AccessKeySecret":..,"SecurityToken":..,"Expiration":..}
 */
public class STSGetter extends OSSFederationCredentialProvider {
    private final String stsServer;

    public STSGetter() {
        this(null);
    }

    public STSGetter(String stsServer) {
        this.stsServer = stsServer;
    }

    @Override
    public OSSFederationToken getFederationToken() throws ClientException {
        Request request = new Request.Builder().url(stsServer).build();
        // try-with-resources closes the response even when parsing throws; a new OkHttpClient is
        // built on every call.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JSONObject json = new JSONObject(response.body().string());
            // StatusCode is read from the JSON body, not the HTTP status; if the field is missing,
            // getInt throws a JSONException, which is handled below.
            if (json.getInt("StatusCode") != 200) {
                throw new ClientException("STS server answered StatusCode " + json.getInt("StatusCode"));
            }
            return new OSSFederationToken(json.getString("AccessKeyId"), json.getString("AccessKeySecret"),
                    json.getString("SecurityToken"), json.getString("Expiration"));
        } catch (IOException | JSONException e) {
            throw new ClientException("cannot get STS token from " + stsServer, e);
        }
    }
}
