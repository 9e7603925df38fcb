/*
 * Sends one ad request for an ad configuration and reports the outcome to an AdLoadCallback. It
 * checks connectivity, builds a JSON body with the ad position and app and device parameters,
 * encrypts it and posts it asynchronously with OkHttp. On the response it strips and decrypts the
 * text, parses a nested data object into an AdResponse, and calls either onResponse or
 * reportError. Apart from the connectivity failure, which is reported on the caller's thread,
 * results arrive on OkHttp's background callback thread.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.renbezo.ness.NessStrings;
import com.skrr.ness.data.AdConfig;
import com.renbezo.ness.events.AdMeta;
import com.calleto.android.AdLogger;
import com.calleto.android.NetworkUtils;
import com.calleto.android.RequestParams;
import com.calleto.android.PackageUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestSender {

    public static void sendRequest(final Context context, final AdConfig adConfig,
                                   final AdLoadCallback callback) {

        // With no network the call fails at once with NETWORK_UNAVAILABLE, and no request is built
        // or sent.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.reportError(NessStrings.lookup("") + adConfig.getPosition(), AdMeta.NETWORK_UNAVAILABLE);
            return;
        }

        // Final because the response callback reads it later to log a request value when the
        // server reports an error.
        final JSONObject requestData = new JSONObject();
        try {

            requestData.put(NessStrings.lookup(""), adConfig.getPosition());
            int versionCode = PackageUtils.getVersionCode(context, context.getPackageName());
            String userData = "";
            String deviceId = DeviceInfo.getDeviceId();
            String osVersion = DeviceInfo.getOsVersion();
            String locale = DeviceInfo.getLocale();
            String country = DeviceInfo.getCountry();
            JSONObject param = RequestParams.buildParams(context, versionCode, userData, deviceId, osVersion, locale, country);
            requestData.put(NessStrings.lookup(""), param);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String stringRequest = requestData.toString();
        if (AdLogger.isEnabled()) {
            AdLogger.log(NessStrings.lookup(""), NessStrings.lookup(""), stringRequest);
        }
        try {
            // If encryption throws, stringRequest keeps the plain JSON and is sent unencrypted.
            stringRequest = CryptoUtils.encrypt(stringRequest, NessStrings.lookup(""));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Built after encryption so the headers are derived from the exact string that becomes the
        // body.
        Headers headers = RequestParams.buildHeaders(stringRequest, true);
        if (AdLogger.isEnabled()) {
            AdLogger.log(NessStrings.lookup(""), NessStrings.lookup(""), headers.toString());
            AdLogger.log(NessStrings.lookup(""), NessStrings.lookup(""), stringRequest);
        }
        final RequestBody body = RequestParams.buildRequestBody(stringRequest);
        final Request.Builder builder = new Request.Builder();
        final String url;
        // Load-only configurations post to a different endpoint from normal requests.
        if (adConfig.isLoadOnly()) {
            url = NessStrings.lookup("");
        } else {
            url = NessStrings.lookup("");
        }
        builder.url(url)
                .headers(headers).addHeader(NessStrings.lookup(""), NessStrings.lookup(""));
        enqueueRequest(builder, body, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure passes the exception text both as the message and inside an
                // ERROR meta.
                callback.reportError(e.toString(), AdMeta.ERROR.withMessage(e.toString()));
                if (AdLogger.isEnabled()) {
                    AdLogger.log(NessStrings.lookup(""), NessStrings.lookup(""),
                            e.toString());
                }
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads and closes the body, so it can be consumed only once.
                String raw = response.body().string();
                String responseString = raw.replace(NessStrings.lookup(""), "");
                if (AdLogger.isEnabled()) {
                    AdLogger.log(NessStrings.lookup(""), NessStrings.lookup(""), responseString);
                }
                try {
                    // If decryption throws, responseString keeps the stripped raw text and parsing
                    // is still attempted on it.
                    responseString = CryptoUtils.decrypt(responseString, NessStrings.lookup(""));
                    AdLogger.log(NessStrings.lookup(""), NessStrings.lookup(""), responseString);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {

                    // TextUtils.isEmpty also treats null as empty, so both cases report
                    // EMPTY_RESPONSE.
                    if (!TextUtils.isEmpty(responseString)) {
                        JSONObject jsonObject = new JSONObject(responseString);
                        // The data object arrives as a JSON string inside a field and is parsed a
                        // second time; a missing field gives an empty string, which makes the
                        // JSONObject constructor throw into the catch below.
                        JSONObject data = new JSONObject(jsonObject.optString(NessStrings.lookup("")));
                        if (data != null) {
                            // The receive time in milliseconds is stored in data before the
                            // AdResponse is built from it.
                            data.put(NessStrings.lookup(""), System.currentTimeMillis());
                            AdResponse adResponse = new AdResponse(data);
                            // The error text and code are read from the outer object, not from
                            // data; the code defaults to 0 and is only logged, and
                            // INVALID_RESPONSE is reported.
                            if (adResponse.hasError()) {
                                String requestDataStr =  requestData.optString(NessStrings.lookup(""));
                                String error = jsonObject.optString(NessStrings.lookup(""));
                                int code = jsonObject.optInt(NessStrings.lookup(""), 0);
                                if (AdLogger.isEnabled()) {
                                    AdLogger.log(NessStrings.lookup(""), NessStrings.lookup("") + adConfig.getPosition(),
                                            NessStrings.lookup("") + code, NessStrings.lookup(""), error, NessStrings.lookup(""), requestDataStr);
                                }
                                callback.reportError(error, AdMeta.INVALID_RESPONSE);
                            } else {
                                callback.onResponse(adConfig, adResponse);
                            }
                        }
                    } else {
                        callback.reportError(NessStrings.lookup(""), AdMeta.EMPTY_RESPONSE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Any JSON parse failure reports ERROR carrying the parser's message.
                    callback.reportError(NessStrings.lookup("") + e.getMessage(), AdMeta.ERROR.withMessage(e.getMessage()));
                }

            }
        });
    }

    /**
     * Each call builds a new OkHttpClient, so no connection pool or dispatcher is shared between
     * requests; enqueue returns at once and the callback runs later.
     */
    private static void enqueueRequest(Request.Builder builder, RequestBody body, Callback responseCallback) {

        final Request request = builder
                .post(body)
                .build();

        OkHttpClient client = new OkHttpClient.Builder().build();
        client.newCall(request).enqueue(responseCallback);
    }

}
