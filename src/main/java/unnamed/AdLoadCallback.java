/*
 * Receives an ad load's outcome: a non-null response with its AdConfig card, or an error with
 * AdMeta.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.skrr.ness.data.AdConfig;
import com.renbezo.ness.events.AdMeta;

public interface AdLoadCallback {
    void onResponse(AdConfig card, @NonNull AdResponse response);

    void reportError(String error, AdMeta meta);
}
