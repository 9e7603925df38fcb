/*
 * Wraps a Mintegral interstitial video handler as an AdHolder. load is empty. isAvailable returns
 * true only when a handler is set and reports ready, and in that case it also shows the video, so
 * calling it displays the ad.
 */
package unnamed;

import com.mintegral.msdk.interstitialvideo.out.MTGInterstitialVideoHandler;
import com.skrr.ness.data.AdStyle;

public class MtgInterstitialAdapter extends AdHolder<MTGInterstitialVideoHandler> {

    @Override
    public Object getAdObject() {
        return getHandler();
    }

    public MtgInterstitialAdapter(MTGInterstitialVideoHandler handler) {
        this.ad = handler;
        this.style = AdStyle.mtg_interstitial_video;
    }

    @Override
    public void load() {

    }

    @Override
    public boolean isAvailable() {
        if (getHandler() != null && isReady()) {
            getHandler().show();
            return true;
        }
        return false;
    }

    public boolean isReady() {
        return getHandler() != null && getHandler().isReady();
    }

    public MTGInterstitialVideoHandler getHandler() {
        return ad;
    }
}
