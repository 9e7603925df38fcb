/*
 * Turns TaskCallback ad-lifecycle callbacks into analytics events. Each callback asks the
 * AppContext singleton for an event named by a NessStrings key, adds any fields specific to that
 * callback, and passes the event to the inherited fillEventParams, which appends ad and template
 * fields and sends it. onShow is the only callback that builds its event through
 * createCustomEvent. Every callback sends exactly one event.
 */
package com.renbezo.ness.events;

import com.renbezo.ness.NessStrings;
import com.skrr.ness.data.AdConfig;

import unnamed.AdHolder;
import unnamed.AnalyticsEvent;
import unnamed.AppContext;
import unnamed.TaskCallback;
import unnamed.TemplateConfig;

public class AdImpressionLogger extends BaseEventLogger implements TaskCallback {
  /**
   * Delegates to the AppContext singleton's createEvent; used by every callback except onShow.
   */
  private static AnalyticsEvent createEvent(String name) {
    return AppContext.getInstance().createEvent(name);
  }

  /**
   * Delegates to the AppContext singleton's createCustomEvent; used only by onShow.
   */
  private static AnalyticsEvent createCustomEvent(String name) {
    return AppContext.getInstance().createCustomEvent(name);
  }

  @Override
  public void onStart(AdConfig adConfig, TemplateConfig templateConfig) {
    AnalyticsEvent event = createEvent(NessStrings.lookup(""));
    fillEventParams(event, adConfig, templateConfig);
  }

  @Override
  public void onLoad(AdConfig adConfig, AdHolder holder, TemplateConfig templateConfig) {
    AnalyticsEvent event = createEvent(NessStrings.lookup(""));
    fillEventParams(event, adConfig, templateConfig);
  }

  @Override
  public void onMessage(AdConfig adConfig, String msg, TemplateConfig templateConfig) {
    AnalyticsEvent event = createEvent(NessStrings.lookup(""));
    // The message is stored before fillEventParams because that call sends the event, after which
    // nothing more is added.
    event.put(NessStrings.lookup(""), msg);
    fillEventParams(event, adConfig, templateConfig);
  }

  @Override
  public void onError(AdConfig adConfig, TemplateConfig templateConfig) {
    AnalyticsEvent event = createEvent(NessStrings.lookup(""));
    fillEventParams(event, adConfig, templateConfig);
  }

  @Override
  public void onResume(AdConfig adConfig, TemplateConfig templateConfig) {
    AnalyticsEvent event = createEvent(NessStrings.lookup(""));
    fillEventParams(event, adConfig, templateConfig);
  }

  @Override
  public void onDestroy(AdConfig adConfig, TemplateConfig templateConfig) {
    AnalyticsEvent event = createEvent(NessStrings.lookup(""));
    fillEventParams(event, adConfig, templateConfig);
  }

  @Override
  public void onStop(AdConfig adConfig, TemplateConfig templateConfig) {
    AnalyticsEvent event = createEvent(NessStrings.lookup(""));
    fillEventParams(event, adConfig, templateConfig);
  }

  @Override
  public void onPause(AdConfig adConfig, TemplateConfig templateConfig) {
    AnalyticsEvent event = createEvent(NessStrings.lookup(""));
    fillEventParams(event, adConfig, templateConfig);
  }

  @Override
  public void onCancel(AdConfig adConfig, TemplateConfig templateConfig) {
    AnalyticsEvent event = createEvent(NessStrings.lookup(""));
    fillEventParams(event, adConfig, templateConfig);
  }

  @Override
  public void onRestart(AdConfig adConfig, TemplateConfig templateConfig) {
    AnalyticsEvent event = createEvent(NessStrings.lookup(""));
    fillEventParams(event, adConfig, templateConfig);
  }

  @Override
  public void onShow(AdMeta adMeta, AdConfig adConfig, TemplateConfig templateConfig) {
    AnalyticsEvent event = createCustomEvent(NessStrings.lookup(""));
    // put returns the event, which allows the two fields to be chained; adMeta must be non-null or
    // getCode throws.
    event.put(NessStrings.lookup(""), adMeta.getCode()).put(NessStrings.lookup(""), adMeta.getLabel());
    fillEventParams(event, adConfig, templateConfig);
  }
}
