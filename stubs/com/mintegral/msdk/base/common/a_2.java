/*
 * Stand-in for Mintegral's common constants: only the "on" flag value.
 */
package com.mintegral.msdk.base.common;

public class a_2 {
    public static final String s = "1";
}
