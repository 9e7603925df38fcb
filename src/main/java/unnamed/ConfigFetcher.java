/*
 * Posts a batch of numeric IDs, together with basic device information, as encrypted form data,
 * then hands the decrypted reply to a ResultListener. fetchConfigs skips IDs already in flight,
 * records the rest in pendingIds and enqueues an asynchronous OkHttp call. The callbacks lock on
 * this instance to release those IDs and update retryCount. A failed or non-2xx call is retried up
 * to three times against built-in endpoints, chosen by useTestUrl and by the error type. After
 * that, the listener receives the error's class name. An interceptor reports every status code
 * outside 200–399.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.calleto.android.AdLogger;
import com.calleto.android.AppInfo;
import com.calleto.android.RequestParams;

/**
 * 功能：获取ad配置类
 */
public class ConfigFetcher {
    /**
     * IDs, held as strings, whose requests are still in flight. An ID is added when a request is
     * built and removed when its call succeeds or fails, so overlapping fetchConfigs calls don't
     * request it twice.
     */
    private ArrayList<String> pendingIds;
    private OkHttpClient client;
    private ResultListener callback;
    private Context context;
    /**
     * Failed attempts since the last success or give-up. It is shared by all calls on this
     * instance and reset to 0 on a successful response or when retries run out.
     */
    private int retryCount;
    private int appId;
    /**
     * Only affects which built-in endpoint the retries use; the first attempt always goes to the
     * url the caller passes.
     */
    private boolean useTestUrl;

    public ConfigFetcher(Context context, ResultListener callback) {
        this.pendingIds = new ArrayList<>();
        this.appId = AppInfo.getAppId(context);
        this.context = context;
        this.callback = callback;
        // One client, with 30-second connect, write and read timeouts, is reused for every call.
        // Its interceptor sees each response before the callbacks do.
        this.client = new OkHttpClient.Builder().addInterceptor(new StatusCodeInterceptor())
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    public void setUseTestUrl(boolean useTestUrl) {
        this.useTestUrl = useTestUrl;
    }

    /**
     * Returns at once, with no request and no callback, when every ID is already pending. The HTTP
     * work runs on OkHttp's thread and the result arrives through callback.
     */
    public synchronized void fetchConfigs(final int[] abTestIds, String url, final boolean fullResult) {
        final ArrayList<Integer> newIds = new ArrayList<>();
        final Request.Builder builder = new Request.Builder();
        builder.url(url).addHeader("content-type", "application/x-www-form-urlencoded");
        try {
            JSONObject json = new JSONObject();
            JSONArray serverIds = new JSONArray();
            for (int id : abTestIds) {
                // Example: with pendingIds holding "5", input {5, 6} sends only [6] and puts only
                // 6 in newIds. This call's callbacks then release 6 and leave 5 to its own
                // request.
                if (pendingIds.contains("" + id)) {
                    //正在请求当前数据
                    if (AdLogger.isEnabled()) {
                        AdLogger.log("ABTest", "业务id：" + id + "--正在请求");
                    }
                } else {
                    try {
                        pendingIds.add("" + id);
                        newIds.add(id);
                    } catch (Exception e) {
                    }
                    serverIds.put(id);
                }
            }
            if (serverIds.length() == 0) {
                return;
            }
            json.put("server_ids", serverIds);

            // 基本信息
            JSONObject basicJson =  RequestParams.buildParams(
                    context,
                    appId,
                    "",
                    DeviceInfo.getDeviceId(),
                    DeviceInfo.getModel(),
                    DeviceInfo.getManufacturer(),
                    DeviceInfo.getOsVersion());
            json.put("basic", basicJson);

            String paramStr = json.toString();
            if (AdLogger.isEnabled()) {
                AdLogger.log("ABTest", "请求参数=", paramStr);
                AdLogger.log("ABTest", "url=" , url);
            }

            String result = paramStr;
            try {
                result = CryptoUtils.encrypt(result, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // buildHeaders receives the encrypted text, so this step has to come after encryption.
            Headers headers = RequestParams.buildHeaders(result, true);
            if (AdLogger.isEnabled()) {
                AdLogger.log("ABTest", "headers=" , headers.toString());
                AdLogger.log("ABTest", "加密后=请求参数=", result);
            }
            RequestBody body = RequestParams.buildRequestBody(result);
            Request request = builder.headers(headers).post(body).build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // IDs are released before retrying, because the retry calls fetchConfigs again
                    // and would otherwise find them pending and send nothing. The retry runs while
                    // this monitor is still held, which works because Java locks are reentrant.
                    synchronized (ConfigFetcher.this) {
                        // 清空
                        for (int id : newIds) {
                            try {
                                pendingIds.remove("" + id);
                            } catch (Exception e2) {
                            }
                        }
                        // Three retries means up to four attempts in total. A retry resends every
                        // input ID, not just newIds, and replaces the caller's url with a built-in
                        // one.
                        if (retryCount < 3) { // 最多重试3次
                            retryCount++;

                            if (e instanceof SSLException) {
                                fetchConfigs(abTestIds, useTestUrl
                                        ? "https://api.example/ad/management/get_configures_list_test/v3"
                                        : "https://api.example/ad/management/get_configures_list/v3", fullResult);
                                if (AdLogger.isEnabled()) {
                                    AdLogger.log("ABTest", "SSLException=" , e.getClass().getName());
                                }
                            } else if (e.toString().contains("UnknownHostException")) {
                                // Name-resolution failures are detected by the exception's text.
                                // In the non-test case, this branch sends the retry to a different
                                // host than the other two branches.
                                fetchConfigs(abTestIds, useTestUrl
                                        ? "https://api.example/ad/management/get_configures_list_test/v3"
                                        : "https://203.0.113.10/ad/management/get_configures_list/v3", fullResult);
                                if (AdLogger.isEnabled()) {
                                    AdLogger.log("ABTest", "UnknownHostException=" , e.getClass().getName());
                                }
                            }else  {
                                if (AdLogger.isEnabled()) {
                                    AdLogger.log("ABTest", "not===UnknownHostException=" , e.getClass().getName());
                                }
                                fetchConfigs(abTestIds, useTestUrl
                                        ? "https://api.example/ad/management/get_configures_list_test/v3"
                                        : "https://api.example/ad/management/get_configures_list/v3", fullResult);
                            }
                        } else {
                            // Reset so that the next fetchConfigs call starts with a fresh retry
                            // budget.
                            retryCount = 0;
                            if (callback != null) {
                                callback.onResultWithMessage(e.getClass().getName(), abTestIds, fullResult, "1");
                            }
                        }
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Non-2xx replies are closed and routed into onFailure with an "HTTP <code>"
                    // message, which lands in the generic retry branch.
                    if (!response.isSuccessful()) {
                        response.close();
                        onFailure(call, new IOException("HTTP " + response.code()));
                        return;
                    }
                    // The lock covers only the shared state; reading the body and calling the
                    // listener happen outside it.
                    synchronized (ConfigFetcher.this) {
                        retryCount = 0;
                        for (int id : newIds) {
                            try {
                                pendingIds.remove("" + id);
                            } catch (Exception e) {
                            }
                        }
                    }
                    if (callback != null) {
                        String body = response.body().string();
                        // Every double quote is stripped before decryption, so a reply sent as a
                        // JSON string literal reaches decrypt as bare text.
                        body = body.replace("\"", "");
                        if (AdLogger.isEnabled())
                            AdLogger.log("ABTest", "解密前onResponse=",  body);
                        try {
                            body = CryptoUtils.decrypt(body, "UTF-8");
                            AdLogger.log("ABTest", "解密后-onResponse=",  body);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        callback.onResult(body, abTestIds, fullResult);
                    }
                    // The response is closed after its body is read; when callback is null, the
                    // body is never read.
                    response.close();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    class StatusCodeInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Response response = chain.proceed(chain.request());
            if (response != null) {
                int code = response.code();
                // Runs for every call, before onResponse sees it. Example: a 404 with
                // ConfigKeys.indexes {3, 7} logs "3,7" together with "404", and null indexes log
                // an empty list.
                if (code < 200 || code >= 400) {
                    StringBuilder sb = new StringBuilder();
                    if (ConfigKeys.indexes != null) {
                        int len = ConfigKeys.indexes.length;
                        for (int i = 0; i < len; i++) {
                            sb.append(ConfigKeys.indexes[i]);
                            if (i != len - 1) {
                                sb.append(",");
                            }
                        }
                    }
                    AdManager.logEvent("", sb.toString(), code + "");
                }
            }
            return response;
        }
    }
}
