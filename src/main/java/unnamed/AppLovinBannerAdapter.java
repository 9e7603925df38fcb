package unnamed;

import com.applovin.adview.AppLovinAdView;
import com.skrr.ness.data.AdStyle;

public class AppLovinBannerAdapter extends AdHolder<AppLovinAdView> {

    public AppLovinBannerAdapter(AppLovinAdView ad) {
        this.ad = ad;
        this.style = AdStyle.applovin_banner;
    }

    @Override
    public Object getAdObject() {
        return ad;
    }

    @Override
    public void load() {
    }
}
