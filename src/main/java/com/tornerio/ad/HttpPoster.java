/*
 * Sends a JSON body by HTTP POST with OkHttp and reports the outcome through ResultCallback. It
 * first checks connectivity. It then builds a JSON object from device and app parameters plus the
 * caller's entries, encrypts it, and derives headers from the encrypted body. The request runs
 * asynchronously, and the response is cleaned, decrypted and parsed. One field of it is passed to
 * onSuccess as JSON text, and every failure path calls onError instead.
 */
package com.tornerio.ad;

import android.content.Context;
import android.text.TextUtils;

import com.renbezo.ness.NessStrings;
import com.calleto.android.AdLogger;
import com.calleto.android.NetworkUtils;
import com.calleto.android.RequestParams;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CryptoUtils;
import unnamed.DeviceInfo;
import unnamed.ResultCallback;

public class HttpPoster {
    public void post(Context context, String url, Map<String, String> bcParam, ResultCallback rs) {
        // With no connection, onError is called at once and no request is made.
        if (!NetworkUtils.isConnected(context)) {
            rs.onError(NessStrings.lookup(""));
            return;
        }
        JSONObject argument = new JSONObject();
        try {
            int networkType = NetworkUtils.getNetworkType(context);
            // Device and app values are nested under one key; if building them throws
            // JSONException, the request still goes out without them.
            JSONObject params = RequestParams.buildParams(context, networkType, "", DeviceInfo.getAppKey(), DeviceInfo.getAppVersion(), DeviceInfo.getSdkVersion(), DeviceInfo.getBundleId());
            argument.put(NessStrings.lookup(""), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // Caller entries are added after the nested parameters, so a caller key equal to that
            // key replaces them.
            for (Map.Entry<String, String> entry : bcParam.entrySet()) {
                argument.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = argument.toString();
        if (AdLogger.isEnabled()) {
            AdLogger.log(NessStrings.lookup(""), NessStrings.lookup(""), body);
        }
        try {
            // If encryption throws, body keeps the plain JSON text, and that text is sent.
            body = CryptoUtils.encrypt(body, NessStrings.lookup(""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Headers are built from the final body, so this must come after encryption.
        Headers hd = RequestParams.buildHeaders(body, true);
        if (AdLogger.isEnabled()) {
            AdLogger.log(NessStrings.lookup(""), NessStrings.lookup(""), hd.toString());
            AdLogger.log(NessStrings.lookup(""), NessStrings.lookup(""), body);
        }
        RequestBody requestBody = RequestParams.buildRequestBody(body);
        Request.Builder build = new Request.Builder();
        // headers(hd) replaces every header set on the builder, so the extra header has to be
        // added after it.
        build.url(url)
                .headers(hd)
                .addHeader(NessStrings.lookup(""), NessStrings.lookup(""));
        enqueue(build, requestBody, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp runs this callback on its own background thread, so rs is called off the
                // main thread.
                rs.onError(e.toString());
                if (AdLogger.isEnabled()) {
                    AdLogger.log(NessStrings.lookup(""), NessStrings.lookup(""), e.toString());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole body is read once as text, and one substring is removed from it before
                // decryption.
                String resultJson = response.body().string().replace(NessStrings.lookup(""), "");
                if (AdLogger.isEnabled()) {
                    AdLogger.log(NessStrings.lookup(""), NessStrings.lookup(""), resultJson);
                }
                try {
                    // If decryption throws, the raw text is kept and parsed as it is.
                    resultJson = CryptoUtils.decrypt(resultJson, NessStrings.lookup(""));
                    AdLogger.log(NessStrings.lookup(""), NessStrings.lookup(""), resultJson);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (!TextUtils.isEmpty(resultJson)) {
                        JSONObject json = new JSONObject(resultJson);
                        // optString returns "" when the key is missing, and new JSONObject("")
                        // then throws, so that case ends in onError with the exception message.
                        String adJson = json.optString(NessStrings.lookup(""));
                        JSONObject jsonObject = new JSONObject(adJson);
                        if (jsonObject != null) {
                            rs.onSuccess(jsonObject.toString());
                        }
                    } else {
                        // An empty response text is reported as an error.
                        rs.onError(NessStrings.lookup(""));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    rs.onError(NessStrings.lookup("") + e.getMessage());
                }
            }
        });
    }

    private void enqueue(Request.Builder builder, RequestBody requestBody, Callback callback) {
        Request request = builder.post(requestBody)
                .build();
        // A new client is built for each request, and enqueue returns without waiting for the
        // reply.
        OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
        okHttpClient.newCall(request)
                .enqueue(callback);
    }
}
