/*
 * Stand-in for ExoPlayer 2's Timeline; no member of it is called.
 */
package com.google.android.exoplayer2;

public class Timeline {
}
