package unnamed;

import com.renbezo.ness.events.AdMeta;
import com.skrr.ness.data.AdConfig;

/**
 * Told of a click on an ad, optionally with the meta it carries.
 */
public interface ClickListener {
    void onClick(AdConfig request, TemplateConfig template);

    void onClick(AdConfig request, AdMeta meta, TemplateConfig template);
}
