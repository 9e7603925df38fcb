/*
 * Lazily creates one shared CacheManager whose calls forward to AdConsentManager's static methods;
 * showIfNeeded runs AppStartup.initialize first, so startup work is done before any consent prompt
 * is shown.
 */
package unnamed;

import android.app.Activity;

public class AdManagerSingleton implements CacheManager {
    private static volatile AdManagerSingleton instance = null;

    private AdManagerSingleton() {
    }

    public static CacheManager getInstance() {
        if (instance == null) {
            // Double-checked locking: the volatile field and the second null test inside the lock
            // stop two threads from each creating an instance.
            synchronized (AdManagerSingleton.class) {
                if (instance == null) {
                    instance = new AdManagerSingleton();
                }
            }
        }
        return instance;
    }

    @Override
    public boolean hasConsent() {
        return AdConsentManager.hasConsent();
    }

    @Override
    public void showIfNeeded(Activity activity) {
        AppStartup.initialize();
        AdConsentManager.showIfNeeded(activity);
    }
}
