/*
 * Stand-in for ExoPlayer 2's Timeline, under the name the code calls; no member of it is called.
 */
package com.google.android.exoplayer2.source;

public class ___fh34_ {
}
