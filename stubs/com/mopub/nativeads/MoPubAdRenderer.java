/*
 * Stand-in for MoPub's MoPubAdRenderer (only a type here: the stand-in's native ad draws
 * itself).
 */
package com.mopub.nativeads;

public interface MoPubAdRenderer {
}
