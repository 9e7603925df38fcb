package unnamed;

import com.skrr.ness.data.AdConfig;
import com.renbezo.ness.events.AdMeta;

/**
 * Lifecycle and event callbacks for a task, each given the AdConfig card and its TaskConfig.
 */
public interface TaskCallback {
    void onStart(AdConfig card, TaskConfig task);

    void onStop(AdConfig card, TaskConfig task);

    void onPause(AdConfig card, TaskConfig task);

    void onCancel(AdConfig card, TaskConfig task);

    void onResume(AdConfig card, TaskConfig task);

    void onFinish(AdConfig card, TaskConfig task);

    void onDestroy(AdConfig card, TaskConfig task);

    void onMessage(AdConfig card, String name, TaskConfig task);

    void onError(AdConfig card, TaskConfig task);

    void onShow(AdMeta meta, AdConfig card, TaskConfig task);

    void onLoad(AdConfig card, AdHolder Ad, TaskConfig task);
}
