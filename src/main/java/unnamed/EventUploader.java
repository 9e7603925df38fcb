/*
 * Turns a list of stored events into one request. For each event whose src and name the processor
 * accepts, the processor completes that event's data in place; then every event's data, handled or
 * not, is added to a JSON array. The array string is encrypted, posted to the configured upload
 * URL on a shared OkHttp client, and the outcome goes to the listener with the same list:
 * onSuccess for a 2xx response, otherwise onFailure with the exception's class name or "HTTP "
 * plus the status code.
 */
package unnamed;

import com.calleto.android.AdLogger;
import com.calleto.android.RequestParams;

import org.json.JSONArray;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Posts a batch of events to the upload URL, off the caller's thread: each event completed by the
 * event processor, the batch as a JSON array, encrypted into the form field request_data and
 * gzipped, with signed headers.
 */
public class EventUploader {
    private static OkHttpClient client;
    private final EventBatchListener listener;

    public EventUploader(EventBatchListener listener) {
        this.listener = listener;
    }

    /**
     * Built lazily once and shared by every uploader, so all uploads reuse one client.
     */
    private static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder().addInterceptor(new GzipRequestInterceptor()).build();
        }
        return client;
    }

    public void upload(final List<Event> events) {
        try {
            EventProcessor processor = AppContext.getInstance().getEnvironment().getEventProcessor();
            JSONArray batch = new JSONArray();
            for (Event event : events) {
                // Missing src or name fields read as opt defaults instead of throwing.
                if (processor.shouldProcess(event.getData().optInt("src"), event.getData().optString("name"))) {
                    processor.handleEvent(event, event.getData());
                }
                batch.put(event.getData());
            }
            String body = CryptoUtils.encrypt(batch.toString(), "UTF-8");
            Request request = new Request.Builder()
                    .url(AppContext.getInstance().getSettings().getUploadConfig().getUrl())
                    .headers(RequestParams.buildHeaders(body, true))
                    .post(RequestParams.buildRequestBody(body))
                    .build();
            getClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    AdLogger.log(AppContext.TAG, "upload failed", e);
                    listener.onFailure(events, e.getClass().getSimpleName());
                }

                @Override
                public void onResponse(Call call, Response response) {
                    // Only the status code is used, so the response is closed at once without
                    // reading the body.
                    response.close();
                    if (response.isSuccessful()) {
                        listener.onSuccess(events);
                    } else {
                        listener.onFailure(events, "HTTP " + response.code());
                    }
                }
            });
        } catch (Exception e) {
            // Any failure before the call is enqueued, such as in encryption or in building the
            // request, still reaches onFailure, so the caller always hears about the batch.
            AdLogger.log(AppContext.TAG, "upload not sent", e);
            listener.onFailure(events, e.getClass().getSimpleName());
        }
    }
}
