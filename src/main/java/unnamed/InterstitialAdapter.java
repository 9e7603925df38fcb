/*
 * Holds a Google Mobile Ads interstitial under the admob_interstitial style; checking availability
 * shows it at once when it is loaded.
 */
package unnamed;

import com.google.android.gms.ads.InterstitialAd;
import com.skrr.ness.data.AdStyle;

public class InterstitialAdapter extends AdHolder<InterstitialAd> {

    public InterstitialAdapter(InterstitialAd ad) {
        this.ad = ad;
        this.style = AdStyle.admob_interstitial;
    }

    @Override
    public Object getAdObject() {
        return ad;
    }

    @Override
    public void load() {
    }

    /** Shows the ad when it is ready. */
    @Override
    public boolean isAvailable() {
        // Returns true as soon as show is called; false means there is no ad or it has not loaded
        // yet.
        if (ad != null && ad.isLoaded()) {
            ad.show();
            return true;
        }
        return false;
    }
}
