/*
 * Remembers whether the hide-banner hint has been shown, through SpHelper storage and a
 * per-instance flag, behind a lazily built double-checked singleton.
 */
package unnamed;

import com.brirovio.AppOne;
import com.calleto.android.SpHelper;

public class BannerHintStore {
    private static volatile BannerHintStore instance;

    SpHelper prefs;

    private boolean hideBannerShown = false;

    private BannerHintStore() {
        prefs = new SpHelper(AppOne.getAppContext(), null);
    }

    public static BannerHintStore getInstance() {
        if (instance == null) {
            synchronized (BannerHintStore.class) {
                if (instance == null) {
                    instance = new BannerHintStore();
                }
            }
        }
        return instance;
    }

    /**
     * 仅在本次会话首次调用且此前从未记录过时返回 true。
     */
    public boolean consumeFirstHideBanner() {
        if (hideBannerShown) {
            return false;
        }
        // On first run the stored value is false, so this returns true and writes true. Any later
        // session reads true and returns false.
        boolean firstTime = !prefs.getBoolean("HideBannerFirstTim", false);
        prefs.setBoolean("HideBannerFirstTim", true) ;
        hideBannerShown = true;
        return firstTime;
    }
}
