package com.facebook.internal;

import java.util.ArrayList;

/**
 * The app's ad vendor config: its entries, one per vendor, each with the formats it serves.
 */
public class def4wl$ {
    public final Entries Lw1lvU6a;

    public def4wl$(ArrayList<k$g_wieh> entries) {
        this.Lw1lvU6a = new Entries(entries);
    }

    public static class Entries {
        private final ArrayList<k$g_wieh> entries;

        Entries(ArrayList<k$g_wieh> entries) {
            this.entries = entries;
        }

        public ArrayList<k$g_wieh> lfW_22h1() {
            return entries;
        }
    }
}
