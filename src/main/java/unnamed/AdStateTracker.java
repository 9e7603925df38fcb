package unnamed;

import com.calleto.android.AdLogger;

/**
 * The state of the scene ads: active once a scene has been requested.
 */
public class AdStateTracker {
    public static final int STATE_ACTIVE = 1;
    private static int state;

    public static void setState(int newState) {
        state = newState;
        AdLogger.log(BaseAdLoader.logTag, "scene ad state", state);
    }
}
