package unnamed;

import android.app.Application;
import android.content.Context;
import android.util.Log;

/*
 * Starts each part of the app that nothing else starts.
 */
public class SdkInitializer2 {
    private static final String TAG = "SdkInitializer2";

    /** Every process, from attachBaseContext: the application context is not set yet. */
    public static void init(Context base) {
        Log.d(TAG, "attach " + base.getPackageName());
    }

    /** The main process, from Application.onCreate. */
    public static void init(Application app, Context context) {
        Log.d(TAG, "init " + app.getClass().getName());
    }
}
