package unnamed;

import com.facebook.ads.Ad;
import com.skrr.ness.data.AdStyle;

/**
 * Wraps an Audience Network native ad, native banner ad or banner view, tagged with its style.
 */
public class FbAdHolder extends AdHolder<Ad> {

    public FbAdHolder(Ad ad, AdStyle style) {
        this.ad = ad;
        this.style = style;
    }

    @Override
    public Object getAdObject() {
        return ad;
    }

    @Override
    public void load() {
    }
}
