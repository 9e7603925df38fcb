package com.weltanix.support;

public final class R {
    public static final class style {
        public static final int ActivityTranslucent=0x7f0d0000;
    }
    public static final class string {
        public static final int app_name=0x7f0c002c;
    }
}
