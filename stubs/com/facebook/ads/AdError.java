/*
 * Stand-in for Audience Network's AdError (the stand-in's loads do not fail).
 */
package com.facebook.ads;

public class AdError {
    private final String message;

    AdError(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }
}
