/*
 * Stand-in for Mintegral's Frame (only a type here).
 */
package com.mintegral.msdk.out;

public class Frame {
}
