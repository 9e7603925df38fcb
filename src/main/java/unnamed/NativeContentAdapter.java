package unnamed;

import com.google.android.gms.ads.formats.NativeContentAd;
import com.skrr.ness.data.AdStyle;

public class NativeContentAdapter extends AdHolder<NativeContentAd> {

    public NativeContentAdapter(NativeContentAd ad) {
        this.ad = ad;
        this.style = AdStyle.admob_native;
    }

    @Override
    public Object getAdObject() {
        return ad;
    }

    @Override
    public void load() {
    }
}
