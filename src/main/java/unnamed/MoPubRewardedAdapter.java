/*
 * Wraps a MoPub rewarded video ad unit as an AdHolder. load does nothing. isAvailable checks
 * whether a video is loaded for the unit id, and if one is, shows it at once and returns true.
 */
package unnamed;

import com.mopub.mobileads.MoPubRewardedVideos;
import com.skrr.ness.data.AdStyle;

public class MoPubRewardedAdapter extends AdHolder<MoPubRewardedVideos> {
    public String adUnitId;

    @Override
    public Object getAdObject() {
        return getRewardedVideo();
    }

    public MoPubRewardedAdapter(String adId) {
        adUnitId = adId;
        style = AdStyle.mopub_rewards_vedio;
    }

    @Override
    public void load() {

    }

    @Override
    public boolean isAvailable() {
        if (MoPubRewardedVideos.hasRewardedVideo(adUnitId)) {
            MoPubRewardedVideos.showRewardedVideo(adUnitId);
            return true;
        }
        return false;
    }

    public MoPubRewardedVideos getRewardedVideo() {
        return ad;
    }

}
