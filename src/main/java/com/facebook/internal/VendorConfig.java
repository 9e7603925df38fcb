package com.facebook.internal;

import java.util.ArrayList;

/**
 * The app's ad vendor config: its entries, one per vendor, each with the formats it serves.
 */
public class VendorConfig {
    public final Entries entries;

    public VendorConfig(ArrayList<VendorEntry> entries) {
        this.entries = new Entries(entries);
    }

    public static class Entries {
        private final ArrayList<VendorEntry> entries;

        Entries(ArrayList<VendorEntry> entries) {
            this.entries = entries;
        }

        public ArrayList<VendorEntry> list() {
            return entries;
        }
    }
}
