/*
 * Stand-in for MoPub's MoPubReward (the loader reads nothing from it).
 */
package com.mopub.common;

public class MoPubReward {
}
