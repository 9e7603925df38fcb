/*
 * Two maps keyed by slot hold the shared state. loaded holds loaders whose ad has arrived.
 * bannerContainers holds containers that asked for a banner before one was ready. A cached
 * response runs start on the caller's thread; a fetched one is posted to the main thread first.
 * takeAd and showAdWithListener remove the loader, but showBanner leaves it in place.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.calleto.android.AdLogger;
import com.core.R;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.renbezo.ness.events.AdMeta;
import com.skrr.ness.data.AdParams;
import com.skrr.ness.data.AdStyle;
import com.skrr.ness.request.base.NetworkAdLoader;

import defpackage.AdContainerView;

import java.util.HashMap;
import java.util.Map;

/**
 * The ad slots the game uses (1001 interstitial, 1002 banner, 1003 reward). A load takes the
 * slot's cached ad response, else asks the server for one, then hands it to the loader for its
 * style; the loaded ad waits in the slot until it is shown.
 */
public class AdService {
    private static final String TAG = "AdService";
    private final Context context;
    private final AdParser parser = new AdResponseParser();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<Integer, NetworkAdLoader> loaded = new HashMap<>();
    private final Map<Integer, ViewGroup> bannerContainers = new HashMap<>();

    AdService(Context context) {
        // Keeps the application context, so the service never holds an activity. An activity is
        // used only per request, in AdParams.
        this.context = context.getApplicationContext();
    }

    public void loadAd(int slot) {
        loadAd(slot, null);
    }

    public void loadAd(final int slot, Activity activity) {
        final AdParams params = new AdParams(activity != null ? activity : context, slot);
        // A cached response skips the network request and starts the load at once.
        AdResponse cached = parser.fetchAdResponse(params);
        if (cached != null) {
            start(slot, params, cached);
            return;
        }
        // An exception while sending the request is only logged. The slot stays without an ad
        // until another loadAd call.
        try {
            parser.loadAd(context, params, new AdLoadCallback() {
                @Override
                public void onResponse(com.skrr.ness.data.AdConfig card, final AdResponse response) {
                    // The response is logged on the callback's thread, and start is posted to the
                    // main thread, since it builds loaders and can add banner views.
                    parser.logAdResponse(params, response);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            start(slot, params, response);
                        }
                    });
                }

                @Override
                public void reportError(String error, AdMeta meta) {
                    // Only logged: a container waiting in bannerContainers stays there until a
                    // later load succeeds.
                    AdLogger.log(TAG, "no ad response for", slot, meta, error);
                }
            });
        } catch (Exception e) {
            AdLogger.logError(TAG, "ad request for " + slot + " not sent", e);
        }
    }

    private void start(final int slot, AdParams params, AdResponse response) {
        AdConfig item = parser.getAdParams(response);
        TemplateConfig template = response.getTemplate();
        // adKey takes the style's enum name, the same string that createLoader matches on.
        params.adKey = item.getStyle().name();
        params.unitId = item.getUnitId();
        params.placementName = template.getSource().getName();
        // Only MoPub native items get an AdCallback, carrying a static native renderer for MoPub's
        // native loader.
        if (item.getStyle() == AdStyle.mopub_native) {
            params.adCallback = new AdCallback();
            params.adCallback.renderer = new MoPubStaticNativeAdRenderer();
        }
        NetworkAdLoader loader = createLoader(item, template);
        // With no loader for the style, the load stops here and any waiting container stays where
        // it is.
        if (loader == null) {
            AdLogger.log(TAG, "no loader for", item.getStyle());
            return;
        }
        loader.load(params, item, new NetworkAdLoader.Callback() {
            @Override
            public void onLoaded(NetworkAdLoader loader) {
                // A later successful load for the same slot replaces the loader stored before it.
                loaded.put(slot, loader);
                // The waiting container is removed before showBanner runs. Since the loader is now
                // stored, showBanner binds at once instead of queuing the container again.
                ViewGroup container = bannerContainers.remove(slot);
                if (container != null) {
                    showBanner(slot, container);
                }
            }

            @Override
            public void onFailed(NetworkAdLoader loader, String reason) {
                AdLogger.log(TAG, "slot", slot, "not loaded:", reason);
            }
        });
    }

    /** The loader for the item's style, or null when none is in the app. */
    static NetworkAdLoader createLoader(AdConfig item, TemplateConfig template) {
        // The prefix of the style's enum name picks the network. For example, admob_rewards_vedio
        // starts with "admob_" and gets an AdLoadRequest. awk_native is matched exactly and uses
        // the template instead of the item.
        String network = item.getStyle().name();
        if (network.startsWith("admob_")) {
            return new AdLoadRequest(item);
        } else if (network.startsWith("applovin_")) {
            return new AppLovinAdLoader(item);
        } else if (network.startsWith("mopub_")) {
            return new MoPubAdRequest(item);
        } else if (network.startsWith("mtg_")) {
            return new MintegralAdRequest(item);
        } else if (network.startsWith("fb_")) {
            return new FacebookAdLoader(item);
        } else if (item.getStyle() == AdStyle.awk_native) {
            return new AwkAdLoader(template);
        }
        return null;
    }

    /** Puts the slot's ad in a card in the container, loading it first if none is waiting. */
    public void showBanner(int slot, ViewGroup container) {
        // Reads the loader without removing it, so the same loaded ad stays available to later
        // showBanner or takeAd calls.
        NetworkAdLoader loader = loaded.get(slot);
        if (loader != null) {
            AdContainerView card = (AdContainerView) LayoutInflater.from(container.getContext())
                    .inflate(R.layout.js_new_layout, container, false);
            card.bindAd(loader, 0, container, 1, 1);
        } else {
            // The container is recorded before loadAd. With a cached response, start runs on this
            // thread, and a loader that reports onLoaded at once must already find the container.
            // A second call before any load succeeds replaces the container and starts another
            // load.
            bannerContainers.put(slot, container);
            loadAd(slot);
        }
    }

    /** Takes the slot's loaded ad, or null when none is waiting. */
    public NetworkAdLoader takeAd(int slot) {
        // Removing hands the loader to the caller, so a second call for the slot returns null
        // until another load completes.
        return loaded.remove(slot);
    }

    public boolean showAd(int slot, Activity activity) {
        return showAdWithListener(slot, activity, null);
    }

    /** Shows the slot's loaded ad; false when there is none. */
    public boolean showAdWithListener(int slot, Activity activity, RewardListener listener) {
        // The loader is removed even when show returns false, so a failed show still drops the ad.
        NetworkAdLoader loader = loaded.remove(slot);
        return loader != null && loader.show(listener);
    }
}
