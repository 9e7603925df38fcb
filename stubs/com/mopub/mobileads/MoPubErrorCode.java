/*
 * Stand-in for MoPub's MoPubErrorCode (the stand-in's loads do not fail).
 */
package com.mopub.mobileads;

public enum MoPubErrorCode {
}
