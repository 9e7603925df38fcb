package unnamed;

import com.google.android.gms.ads.AdView;
import com.skrr.ness.data.AdStyle;

public class BannerAdapter extends AdHolder<AdView> {

    public BannerAdapter(AdView ad) {
        this.ad = ad;
        this.style = AdStyle.admob_banner;
    }

    @Override
    public Object getAdObject() {
        return ad;
    }

    @Override
    public void load() {
    }
}
