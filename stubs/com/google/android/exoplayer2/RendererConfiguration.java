/*
 * Stand-in for ExoPlayer 2's RendererConfiguration; no member of it is called (the code compares
 * them with equals).
 */
package com.google.android.exoplayer2;

public final class RendererConfiguration {
}
