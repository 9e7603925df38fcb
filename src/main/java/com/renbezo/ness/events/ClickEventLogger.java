/*
 * Logs ad clicks as analytics events: both onClick overloads build an event through
 * createCustomEvent, add fields, then pass it to fillEventParams to be sent.
 */
package com.renbezo.ness.events;

import com.renbezo.ness.NessStrings;
import com.skrr.ness.data.AdConfig;

import unnamed.AnalyticsEvent;
import unnamed.AppContext;
import unnamed.ClickListener;
import unnamed.TemplateConfig;

public class ClickEventLogger extends BaseEventLogger implements ClickListener {
    /**
     * Unlike the helper of the same name in AdImpressionLogger, this one delegates to
     * createCustomEvent.
     */
    private static AnalyticsEvent createEvent(String name) {
        return AppContext.getInstance().createCustomEvent(name);
    }

    @Override
    public void onClick(AdConfig adConfig, TemplateConfig templateConfig) {
        AnalyticsEvent event = createEvent(NessStrings.lookup(""));
        fillEventParams(event, adConfig, templateConfig);
    }

    @Override
    public void onClick(AdConfig adConfig, AdMeta adMeta, TemplateConfig templateConfig) {
        AnalyticsEvent event = createEvent(NessStrings.lookup(""));
        event.put(NessStrings.lookup(""), adMeta.getCode());
        // Stores the full toString form of adMeta next to its code; adMeta must be non-null.
        event.put(NessStrings.lookup(""), adMeta.toString());
        fillEventParams(event, adConfig, templateConfig);
    }
}
