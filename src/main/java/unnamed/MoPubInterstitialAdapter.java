package unnamed;

import com.mopub.mobileads.MoPubInterstitial;
import com.skrr.ness.data.AdStyle;

public class MoPubInterstitialAdapter extends AdHolder<MoPubInterstitial> {

    public MoPubInterstitialAdapter(MoPubInterstitial ad) {
        this.ad = ad;
        this.style = AdStyle.mopub_interstitial;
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
        return ad != null && ad.isReady() && ad.show();
    }
}
