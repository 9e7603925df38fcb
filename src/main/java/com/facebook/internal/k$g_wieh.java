package com.facebook.internal;

/**
 * One entry of the vendor config: the vendor, by the prefix its ad styles carry, and its formats.
 */
public class k$g_wieh {
    public final jdew34c lfW_22h1;
    private final String vendor;

    public k$g_wieh(String vendor, jdew34c formats) {
        this.vendor = vendor;
        this.lfW_22h1 = formats;
    }

    public boolean lfW_22h1() {
        return "fb".equals(vendor);
    }

    public boolean $__1_PoN() {
        return "admob".equals(vendor);
    }

    public boolean h_o_K_w_() {
        return "mopub".equals(vendor);
    }

    public boolean eodiw6_Z() {
        return "unity".equals(vendor);
    }

    public boolean $_8aewk() {
        return "upltv".equals(vendor);
    }

    public boolean $$$$Sge6() {
        return "applovin".equals(vendor);
    }

    public boolean jdew34c() {
        return "mtg".equals(vendor);
    }

    public boolean NTggQdao() {
        return "vungle".equals(vendor);
    }

    public boolean vYh112jf() {
        return "awk".equals(vendor);
    }
}
