package unnamed;

import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.skrr.ness.data.AdStyle;

public class NativeAppInstallAdapter extends AdHolder<NativeAppInstallAd> {

    public NativeAppInstallAdapter(NativeAppInstallAd ad) {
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
