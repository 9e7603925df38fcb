package unnamed;

import android.content.BroadcastReceiver;
import android.content.Intent;

import com.calleto.android.AdLogger;

/**
 * Where the kit's receivers hand their broadcasts.
 */
public class ReceiverRouter {
    public static boolean debug = AdLogger.isDebug();
    private static final ReceiverRouter instance = new ReceiverRouter();

    public static ReceiverRouter getInstance() {
        return instance;
    }

    public void dispatch(BroadcastReceiver receiver, Intent intent) {
        AdLogger.log("ReceiverRouter", receiver.getClass().getSimpleName(), "no handler for", intent.getAction());
    }
}
