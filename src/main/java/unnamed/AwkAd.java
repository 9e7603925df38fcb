package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.calleto.android.AdLogger;
import com.tornerio.ad.HouseAd;

import org.json.JSONObject;

import java.util.List;

/**
 * The app's own house ad: an app to install, with its texts and images and the packages that
 * decide whether it may show. A click opens the app's store page; that completes its task.
 */
public class AwkAd extends HouseAd {

    /** Told when the ad's task is done (the store page opened). */
    public interface Callback {
        void onComplete(AwkAd ad);
    }

    private final JSONObject json;
    private Callback callback;

    public AwkAd(JSONObject json) {
        this.json = json;
    }

    public String getTitle() {
        return json.optString("title");
    }

    public String getDescription() {
        return json.optString("description");
    }

    public String getCallToAction() {
        return json.optString("call_to_action");
    }

    public String getIconUrl() {
        return json.optString("icon_url");
    }

    public String getImageUrl() {
        return json.optString("image_url");
    }

    public String getInstallPackage() {
        return json.optString("install_package");
    }

    public String getWhitelistPackage() {
        return json.optString("whitelist_package");
    }

    public String getBlacklistPackage() {
        return json.optString("blacklist_package");
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void registerViews(final Context context, List<View> views) {
        for (View view : views) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getInstallPackage()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        context.startActivity(intent);
                    } catch (Exception e) {
                        AdLogger.logError("AwkAd", "no store", e);
                    }
                    if (callback != null) {
                        callback.onComplete(AwkAd.this);
                    }
                }
            });
        }
    }
}
