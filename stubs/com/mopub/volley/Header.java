/*
 * Stand-in for MoPub's Volley Header: one response header's name and value.
 */
package com.mopub.volley;

public final class Header {
    public final String name;
    public final String value;

    public Header(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
