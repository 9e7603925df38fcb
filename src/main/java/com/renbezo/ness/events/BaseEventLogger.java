/*
 * Base for the event loggers: one helper that adds the shared ad and template fields to a
 * caller-built event and sends it.
 */
package com.renbezo.ness.events;

import android.text.TextUtils;

import com.renbezo.ness.NessStrings;
import com.skrr.ness.data.AdConfig;
import com.skrr.ness.data.AdStyle;

import defpackage.NativeAdHolder;

import unnamed.AnalyticsEvent;
import unnamed.TemplateConfig;

public class BaseEventLogger extends NativeAdHolder {

  // Adds the ad and template fields to the event, then sends it
  protected void fillEventParams(AnalyticsEvent event,
                                 AdConfig adConfig,
                                 TemplateConfig templateConfig) {

    if (adConfig != null) {
      event.put(NessStrings.lookup(""), adConfig.getPosition())
              .put(NessStrings.lookup(""), adConfig.getAdKey())
              .put(NessStrings.lookup(""), adConfig.getPlacementName())
              .put(NessStrings.lookup(""), adConfig.getUnitId());
    }

    if (templateConfig != null) {
      // Null-checks only templateConfig, so getSource() must return non-null here.
      event.put(NessStrings.lookup(""), templateConfig.getSource().getSourceId())
              .put(NessStrings.lookup(""), templateConfig.getTimestamp())
              .put(NessStrings.lookup(""), templateConfig.getSource().getName());
    }

    // Elapsed time is added only when positive, so a value of 0 leaves the field out.
    if (adConfig != null && adConfig.elapsedMillis() > 0) {
      event.put(NessStrings.lookup(""), adConfig.elapsedMillis());
    }

    // The banner name is added only when extra exists and getBannerName returns a non-empty value.
    if (adConfig != null && adConfig.extra != null && !TextUtils.isEmpty(AdStyle.getBannerName(adConfig.extra))) {
      event.put(NessStrings.lookup(""), AdStyle.getBannerName(adConfig.extra));
    }
    // Sending is the last step, so callers must add their own fields before calling this method.
    event.send();
  }
}
