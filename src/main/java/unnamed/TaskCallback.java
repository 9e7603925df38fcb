/*
 * Most callbacks carry only the AdConfig card and the task. onMessage adds a name, onShow adds
 * AdMeta, and onLoad adds the loaded AdHolder.
 */
package unnamed;

import com.skrr.ness.data.AdConfig;
import com.renbezo.ness.events.AdMeta;

/**
 * Lifecycle and event callbacks for a task, each given the AdConfig card and its TemplateConfig.
 */
public interface TaskCallback {
    void onStart(AdConfig card, TemplateConfig task);

    void onStop(AdConfig card, TemplateConfig task);

    void onPause(AdConfig card, TemplateConfig task);

    void onCancel(AdConfig card, TemplateConfig task);

    void onResume(AdConfig card, TemplateConfig task);

    void onRestart(AdConfig card, TemplateConfig task);

    void onDestroy(AdConfig card, TemplateConfig task);

    void onMessage(AdConfig card, String name, TemplateConfig task);

    void onError(AdConfig card, TemplateConfig task);

    void onShow(AdMeta meta, AdConfig card, TemplateConfig task);

    /**
     * AdHolder is used raw here, so implementers do not learn the loaded ad's type parameter.
     */
    void onLoad(AdConfig card, AdHolder ad, TemplateConfig task);
}
