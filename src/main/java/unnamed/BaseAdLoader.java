package unnamed;

import android.content.Context;
import android.content.Intent;

import com.calleto.android.AdLogger;
import com.skrr.ness.data.AdParams;
import com.skrr.ness.data.AdStyle;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A scene ad: on its system events it shows a full-screen scene (SceneActivity) with a card of
 * its slot's ad, loaded through the ad service. Each loader sets its scene type (adId), its ad
 * slot (adCode), the styles its card takes and the card layout.
 */
public abstract class BaseAdLoader {
    public static String logTag = "SceneAd";
    /** The started loaders by scene type, for the scene activity. */
    static final Map<Integer, BaseAdLoader> loaders = new HashMap<>();

    protected Context context;
    protected int adId;
    protected int adCode;
    protected List<AdStyle> defaultStyles;
    protected List<AdStyle> customStyles;
    protected int layoutId;
    protected AdResponse adResponse;
    /** The ad for the next scene, taken from the ad service. */
    protected LoadedAd loadedAd;

    /** Start-up: keeps the context and subscribes to the system events. */
    public void start(Context context) {
        this.context = context.getApplicationContext();
        loaders.put(adId, this);
        onRegister();
    }

    protected abstract void onRegister();

    /** Reads the slot's cached ad response; false when there is none or its style is no card's. */
    protected boolean resolveAdResponse() {
        AdResponse response = new AdResponseParser().fetchAdResponse(new AdParams(context, adCode));
        adResponse = response != null && (defaultStyles.contains(response.getConfig().getStyle())
                || customStyles.contains(response.getConfig().getStyle())) ? response : null;
        return adResponse != null;
    }

    /** Whether the loader is started and its slot has an ad response. */
    protected boolean shouldContinue() {
        return context != null && resolveAdResponse();
    }

    /** Whether the ad is loaded ahead of the scene. */
    protected boolean isReady() {
        return isCacheable();
    }

    /** Whether the loader keeps a loaded ad until its scene shows. */
    protected boolean isCacheable() {
        return false;
    }

    /** Whether a scene ad may show: the user has consented. */
    protected boolean checkAdAvailable() {
        return AppStartup.getState().isReady();
    }

    /** Takes the slot's loaded ad from the ad service, else starts loading one; true when a load started. */
    protected boolean tryLoadAd() {
        AdService service = AppStartup.getAdService();
        if (!isReady() || service == null) {
            return false;
        }
        if (loadedAd == null) {
            loadedAd = service.takeAd(adCode);
        }
        if (loadedAd != null) {
            return false;
        }
        service.loadAd(adCode);
        return true;
    }

    /** Starts the scene; false when no ad may show. */
    protected boolean requestAd(Context context) {
        if (!checkAdAvailable()) {
            AdLogger.log(logTag, "no scene now", adId);
            return false;
        }
        context.startActivity(new Intent(context, SceneActivity.class)
                .putExtra(SceneActivity.EXTRA_TYPE, adId).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        logRequest();
        return true;
    }

    protected void logRequest() {
        AdLogger.log(logTag, "scene requested", adId);
    }
}
