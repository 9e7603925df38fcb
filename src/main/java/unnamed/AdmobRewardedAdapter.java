/*
 * Wraps a RewardedVideoAd as an AdHolder with the admob_rewards_vedio style. load does nothing,
 * and isAvailable both checks the ad and shows it.
 */
package unnamed;

import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.skrr.ness.data.AdStyle;

public class AdmobRewardedAdapter extends AdHolder<RewardedVideoAd> {

    public AdmobRewardedAdapter(RewardedVideoAd ad) {
        this.ad = ad;
        this.style = AdStyle.admob_rewards_vedio;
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
        // With a null or not-yet-loaded ad, it returns false and shows nothing.
        if (ad != null && ad.isLoaded()) {
            ad.show();
            return true;
        }
        return false;
    }
}
