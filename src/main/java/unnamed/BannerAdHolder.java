/*
 * Wraps a MoPubView banner that already exists as an AdHolder tagged with the mopub_banner style.
 * getAdObject and getBanner both return that same view, and load does nothing.
 */
package unnamed;

import com.mopub.mobileads.MoPubView;
import com.skrr.ness.data.AdStyle;

public class BannerAdHolder extends AdHolder<MoPubView> {

    public BannerAdHolder(MoPubView ad) {
        this.ad = ad;
        this.style = AdStyle.mopub_banner;
    }

    @Override
    public Object getAdObject() {
        return getBanner();
    }

    public MoPubView getBanner() {
        return ad;
    }

    @Override
    public void load() {
    }
}
