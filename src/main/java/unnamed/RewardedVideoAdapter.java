/*
 * Wraps a Facebook RewardedVideoAd in an AdHolder tagged with the fb_rewards_vedio style.
 */
package unnamed;

import com.facebook.ads.RewardedVideoAd;
import com.skrr.ness.data.AdStyle;

public class RewardedVideoAdapter extends AdHolder<RewardedVideoAd> {

    public RewardedVideoAdapter(RewardedVideoAd ad) {
        this.ad = ad;
        this.style = AdStyle.fb_rewards_vedio;
    }

    @Override
    public boolean isAvailable() {
        RewardedVideoAd ad = getAd();
        if (ad == null) return false;
        if (!ad.isAdLoaded()) return false;
        return ad.show();
    }

    @Override
    public void load() {

    }

    @Override
    public Object getAdObject() {
        return getAd();
    }

    public RewardedVideoAd getAd() {
        return ad;
    }
}
