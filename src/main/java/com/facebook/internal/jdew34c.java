package com.facebook.internal;

import java.util.Arrays;
import java.util.List;

/**
 * The formats a vendor entry serves: "banner", "native_banner", "native", "interstitial", "reward".
 */
public class jdew34c {
    private final List<String> formats;

    public jdew34c(String... formats) {
        this.formats = Arrays.asList(formats);
    }

    public boolean $__1_PoN() {
        return formats.contains("banner");
    }

    public boolean h_o_K_w_() {
        return formats.contains("native_banner");
    }

    public boolean lfW_22h1() {
        return formats.contains("native");
    }

    public boolean eodiw6_Z() {
        return formats.contains("interstitial");
    }

    public boolean $_8aewk() {
        return formats.contains("reward");
    }
}
