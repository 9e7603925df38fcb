package unnamed;

import android.location.Location;

import com.mopub.nativeads.MoPubAdRenderer;
import com.mopub.nativeads.RequestParameters;

import java.util.EnumSet;

/**
 * What a request gives MoPub's native loader: keywords, the renderer, the assets wanted, a location.
 */
public class AdCallback {
    public String keywords;
    public MoPubAdRenderer renderer;
    public EnumSet<RequestParameters.NativeAdAsset> desiredAssets;
    public Location location;
}
