/*
 * Wraps one AppLovin ad size in a mutable, publicly writable holder.
 */
package unnamed;

import com.applovin.sdk.AppLovinAdSize;

public class AdSizeHolder {

    public AppLovinAdSize adSize;

    public AdSizeHolder(AppLovinAdSize adSize) {
        this.adSize = adSize;
    }
}
