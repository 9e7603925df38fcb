/*
 * Stand-in for Google Mobile Ads' RewardItem (the loaders read nothing from it).
 */
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
