/*
 * Stand-in for AppLovin's AppLovinAd (the loaders read nothing from it).
 */
package com.applovin.sdk;

public interface AppLovinAd {
}
