package unnamed;

import android.content.Context;

/**
 * Reports the referrer the app was installed with as an active_buy event; the buy-channel filter
 * (AttributionTracker) lets it go only when the referrer or the stored attribution changed.
 */
public class ReferrerTracker {

    public static void track(Context context, String referrer) {
        AppContext.getInstance().newEvent("install_referrer")
                .put("active_buy", true)
                .put("attr_url", referrer)
                .send();
    }
}
