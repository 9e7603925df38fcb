package unnamed;

import android.content.Context;

import com.skrr.ness.data.AdParams;
import com.skrr.ness.data.AdStyle;

import java.util.List;

/**
 * Finds the ad response for a request: cached, or fetched.
 */
public interface AdParser {
    AdResponse fetchAdResponse(AdParams params);

    void loadAd(Context context, AdParams params, AdLoadCallback callback);

    void logAdResponse(AdParams params, AdResponse response);

    AdConfig getAdParams(AdResponse response);

    boolean containsStyle(List<AdStyle> matchStyles, AdStyle style);
}
