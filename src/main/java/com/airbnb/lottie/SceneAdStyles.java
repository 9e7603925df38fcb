package com.airbnb.lottie;

import com.skrr.ness.data.AdStyle;

import java.util.Arrays;
import java.util.List;

/**
 * The ad styles the scene cards take.
 */
public class SceneAdStyles {

  /** The full-screen scene: native ads. */
  public static List<AdStyle> fullScreenStyles() {
    return Arrays.asList(AdStyle.fb_native, AdStyle.admob_native, AdStyle.mopub_native,
        AdStyle.applovin_native, AdStyle.mtg_native, AdStyle.awk_native);
  }

  /** The low-battery scene: native ads, also the small Facebook one. */
  public static List<AdStyle> lowBatteryStyles() {
    return Arrays.asList(AdStyle.fb_native, AdStyle.fb_native_banner, AdStyle.admob_native,
        AdStyle.mopub_native, AdStyle.applovin_native, AdStyle.mtg_native, AdStyle.awk_native);
  }

  /** Both scenes: banners. */
  public static List<AdStyle> bannerStyles() {
    return Arrays.asList(AdStyle.fb_banner, AdStyle.admob_banner, AdStyle.mopub_banner,
        AdStyle.applovin_banner);
  }
}
