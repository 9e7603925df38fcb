package unnamed;

import com.mintegral.msdk.interstitialvideo.out.MTGInterstitialVideoHandler;
import com.skrr.ness.data.AdStyle;

public class MtgInterstitialAdapter extends AdHolder<MTGInterstitialVideoHandler> {

    @Override
    public Object getAdObject() {
        return getHandler();
    }

    public MtgInterstitialAdapter(MTGInterstitialVideoHandler vedio) {
        this.ad = vedio;
        this.style = AdStyle.mtg_interstitial_video;
    }

    @Override
    public void load() {

    }

    @Override
    public boolean isAvailable() {
        boolean ready = getHandler() != null && isReady();
        if (ready) {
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
