package unnamed;

import com.calleto.android.NetworkUtils;

public class Connectivity {

    /** Whether the app has a network now. */
    public static boolean isConnected() {
        return NetworkUtils.isConnected(com.facebook.internal.AppContextHolder.getContext());
    }
}
