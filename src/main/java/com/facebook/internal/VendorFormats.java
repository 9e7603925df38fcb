package com.facebook.internal;

import java.util.Arrays;
import java.util.List;

/**
 * The formats a vendor entry serves: "banner", "native_banner", "native", "interstitial", "reward".
 */
public class VendorFormats {
    private final List<String> formats;

    public VendorFormats(String... formats) {
        this.formats = Arrays.asList(formats);
    }

    public boolean hasBanner() {
        return formats.contains("banner");
    }

    public boolean hasNativeBanner() {
        return formats.contains("native_banner");
    }

    public boolean hasNative() {
        return formats.contains("native");
    }

    public boolean hasInterstitial() {
        return formats.contains("interstitial");
    }

    public boolean hasReward() {
        return formats.contains("reward");
    }
}
