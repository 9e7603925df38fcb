/*
 * Stand-in for ExoPlayer 2's SubtitleDecoderException: a subtitle sample that can't be decoded.
 */
package com.google.android.exoplayer2.text;

public class SubtitleDecoderException extends Exception {
}
