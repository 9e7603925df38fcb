package unnamed;

import com.renbezo.ness.events.AdMeta;
import com.skrr.ness.data.AdConfig;

/**
 * Told of a click on an ad, optionally with the meta it carries.
 */
public interface ClickListener {
    void onClick(AdConfig card, TemplateConfig task);

    void onClick(AdConfig card, AdMeta meta, TemplateConfig task);
}
