package com.skrr.ness.data;

/**
 * The kind of ad an item loads: network and format.
 */
public enum AdStyle {
    fb_native, fb_native_banner, fb_banner, fb_interstitial, fb_rewards_vedio,
    admob_native, admob_banner, admob_interstitial, admob_rewards_vedio,
    mopub_native, mopub_banner, mopub_interstitial, mopub_rewards_vedio,
    applovin_native, applovin_banner, applovin_interstitial, applovin_rewards_vedio,
    mtg_native, mtg_interstitial, mtg_interstitial_video,
    awk_native,
    unity_interstitial_video, unity_rewards_vedio, vungle_interstitial_video, upltv_reward;

    public boolean isFbNative() {
        return this == fb_native;
    }

    public boolean isFbNativeBanner() {
        return this == fb_native_banner;
    }

    public boolean isFbBanner() {
        return this == fb_banner;
    }

    public boolean isAdmobNative() {
        return this == admob_native;
    }

    public boolean isAdmobBanner() {
        return this == admob_banner;
    }

    public boolean isAdmobInterstitial() {
        return this == admob_interstitial;
    }

    public boolean isMopubNative() {
        return this == mopub_native;
    }

    public boolean isMopubBanner() {
        return this == mopub_banner;
    }

    public boolean isApplovinNative() {
        return this == applovin_native;
    }

    public boolean isApplovinBanner() {
        return this == applovin_banner;
    }

    public boolean isMtgNative() {
        return this == mtg_native;
    }

    public boolean isMtgInterstitial() {
        return this == mtg_interstitial;
    }

    public boolean isAwkNative() {
        return this == awk_native;
    }

    /** The style's format: "banner", "native", "interstitial" or "reward". */
    public String getFormat() {
        String name = name();
        if (name.endsWith("banner")) {
            return "banner";
        }
        if (name.contains("native")) {
            return "native";
        }
        return name.contains("reward") ? "reward" : "interstitial";
    }

    /** The style named in text, or null. */
    public static AdStyle parse(String name) {
        for (AdStyle style : values()) {
            if (style.name().equals(name)) {
                return style;
            }
        }
        return null;
    }

    /** The name of the banner style the extra names (a style or its name), or null. */
    public static String getBannerName(Object extra) {
        AdStyle style = extra instanceof AdStyle ? (AdStyle) extra : parse(String.valueOf(extra));
        return style != null && style.getFormat().equals("banner") ? style.name() : null;
    }
}
