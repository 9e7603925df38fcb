package unnamed;

import com.google.android.gms.ads.AdSize;

/**
 * The banner size a request asks the Google loader for; none means the standard banner.
 */
public class BannerSize {
    public AdSize adSize;
}
