/*
 * Stand-in for Play services' KeepForSdk: a marker annotation (it only tells the shrinker to keep
 * what it marks).
 */
package com.google.android.gms.common.annotation;

import java.lang.annotation.Documented;

@Documented
public @interface KeepForSdk {
}
