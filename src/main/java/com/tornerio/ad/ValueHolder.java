/*
 * Holds one string given at construction and returns it through a getter.
 */
package com.tornerio.ad;

public class ValueHolder {
    String value;

    public ValueHolder(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
