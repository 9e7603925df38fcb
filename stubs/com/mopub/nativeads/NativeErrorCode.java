/*
 * Stand-in for MoPub's NativeErrorCode (the stand-in's loads do not fail).
 */
package com.mopub.nativeads;

public enum NativeErrorCode {
}
