package unnamed;

import com.mintegral.msdk.out.MTGInterstitialHandler;
import com.skrr.ness.data.AdStyle;

public class MtgFullScreenAdapter extends AdHolder<MTGInterstitialHandler> {

    public MtgFullScreenAdapter(MTGInterstitialHandler ad) {
        this.ad = ad;
        this.style = AdStyle.mtg_interstitial;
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
        if (ad == null) {
            return false;
        }
        ad.show();
        return true;
    }
}
