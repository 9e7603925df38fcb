/*
 * Holds a loaded Audience Network interstitial under the fb_interstitial style; checking whether
 * it is available also shows it.
 */
package unnamed;

import com.facebook.ads.InterstitialAd;
import com.skrr.ness.data.AdStyle;

public class FbInterstitialAdapter extends AdHolder<InterstitialAd> {

    public FbInterstitialAdapter(InterstitialAd ad) {
        this.ad = ad;
        this.style = AdStyle.fb_interstitial;
    }

    @Override
    public Object getAdObject() {
        return ad;
    }

    @Override
    public void load() {
    }

    /** Shows the ad when it is loaded. */
    @Override
    public boolean isAvailable() {
        // show is called only when the ad is loaded, and its result decides availability.
        return ad != null && ad.isAdLoaded() && ad.show();
    }
}
