package com.facebook.internal;

/**
 * One entry of the vendor config: the vendor, by the prefix its ad styles carry, and its formats.
 */
public class VendorEntry {
    public final VendorFormats formats;
    private final String vendor;

    public VendorEntry(String vendor, VendorFormats formats) {
        this.vendor = vendor;
        this.formats = formats;
    }

    public boolean isFacebook() {
        return "fb".equals(vendor);
    }

    public boolean isAdmob() {
        return "admob".equals(vendor);
    }

    public boolean isMopub() {
        return "mopub".equals(vendor);
    }

    public boolean isUnity() {
        return "unity".equals(vendor);
    }

    public boolean isUpltv() {
        return "upltv".equals(vendor);
    }

    public boolean isApplovin() {
        return "applovin".equals(vendor);
    }

    public boolean isMintegral() {
        return "mtg".equals(vendor);
    }

    public boolean isVungle() {
        return "vungle".equals(vendor);
    }

    public boolean isAwk() {
        return "awk".equals(vendor);
    }
}
