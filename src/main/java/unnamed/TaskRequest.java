/*
 * Asks the house-ad server for one app's ad and hands the outcome to a TaskListener. execute posts
 * the app id to the URL stored under "house_ad_url" in the app's settings. A reply whose body
 * parses as JSON becomes an AwkAd for onSuccess. A transport error, a parse failure, or an
 * exception thrown while posting all reach onError as a ValueHolder holding the text. Every path
 * calls the listener, so setListener must come before execute.
 */
package unnamed;

import android.content.Context;

import com.calleto.android.ConfigUtils;
import com.tornerio.ad.HttpPoster;
import com.tornerio.ad.ValueHolder;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the house-ad server (the settings' "house_ad_url") for an app's house ad.
 */
public class TaskRequest {
    private final Context context;
    private final int appId;
    private TaskListener listener;

    public TaskRequest(Context context, int appId) {
        this.context = context;
        this.appId = appId;
    }

    public void setListener(TaskListener listener) {
        this.listener = listener;
    }

    /**
     * The request body carries only app_id, as the decimal text of the id given to the
     * constructor.
     */
    public void execute() {
        Map<String, String> params = new HashMap<>();
        params.put("app_id", String.valueOf(appId));
        String url = ConfigUtils.getSettings(context).optString("house_ad_url");
        try {
            new HttpPoster().post(context, url, params, new ResultCallback() {
                @Override
                public void onSuccess(String result) {
                    // A body that is not a JSON object, or that AwkAd cannot take, is reported
                    // through onError with the exception's text rather than thrown back into the
                    // poster.
                    try {
                        listener.onSuccess(new AwkAd(new JSONObject(result)));
                    } catch (Exception e) {
                        listener.onError(new ValueHolder(String.valueOf(e)));
                    }
                }

                @Override
                public void onError(String error) {
                    listener.onError(new ValueHolder(error));
                }
            });
        } catch (Exception e) {
            // This catches only what post throws at once. Failures it reports later arrive through
            // the callback's onError instead.
            listener.onError(new ValueHolder(String.valueOf(e)));
        }
    }
}
