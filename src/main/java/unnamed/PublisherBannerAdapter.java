package unnamed;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.skrr.ness.data.AdStyle;

public class PublisherBannerAdapter extends AdHolder<PublisherAdView> {

    public PublisherBannerAdapter(PublisherAdView ad) {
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
