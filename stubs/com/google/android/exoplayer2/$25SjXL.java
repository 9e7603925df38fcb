/*
 * Stand-in for ExoPlayer 2's RendererConfiguration, under the name the code calls; no member of it
 * is called (the code compares them with equals).
 */
package com.google.android.exoplayer2;

public final class $25SjXL {
}
