/*
 * Wraps an AwkAd as an AdHolder styled awk_native. getAdObject and getAd return it, and load does
 * nothing.
 */
package unnamed;

import com.skrr.ness.data.AdStyle;

public class NativeAdHolder extends AdHolder<AwkAd> {

    public NativeAdHolder(AwkAd ad) {
        this.style = AdStyle.awk_native;
        this.ad = ad;
    }

    @Override
    public Object getAdObject() {
        return getAd();
    }

    public AwkAd getAd() {
        return ad;
    }


    @Override
    public void load() {
    }
}
