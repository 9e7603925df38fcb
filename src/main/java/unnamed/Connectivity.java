package unnamed;

import com.calleto.android.NetworkUtils;

public class Connectivity {

    /** Whether the app has a network now. */
    public static boolean isConnected() {
        return NetworkUtils.isConnected(com.facebook.internal.wOTo2kkN.lfW_22h1());
    }
}
