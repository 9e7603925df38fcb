package unnamed;

import com.mopub.nativeads.NativeAd;
import com.skrr.ness.data.AdStyle;

public class MoPubNativeAdapter extends AdHolder<NativeAd> {

    public MoPubNativeAdapter(NativeAd ad) {
        this.ad = ad;
        this.style = AdStyle.mopub_native;
    }

    @Override
    public Object getAdObject() {
        return ad;
    }

    @Override
    public void load() {
    }
}
