package unnamed;

import android.app.Activity;

/**
 * Keeps the user's answer to the consent ask and asks for it when none is stored.
 */
public interface CacheManager {
    boolean hasConsent();

    void showIfNeeded(Activity activity);
}
