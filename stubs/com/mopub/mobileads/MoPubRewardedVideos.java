/*
 * Stand-in for MoPub's MoPubRewardedVideos: a unit has a video after its load; showing it
 * answers started, completed (the reward), then closed.
 */
package com.mopub.mobileads;

import com.mopub.common.MoPubReward;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import adstub.AdBlock;

public class MoPubRewardedVideos {
    private static final Set<String> loaded = new HashSet<>();
    private static MoPubRewardedVideoListener listener;

    public static void setRewardedVideoListener(MoPubRewardedVideoListener rewardedVideoListener) {
        listener = rewardedVideoListener;
    }

    public static void loadRewardedVideo(final String adUnitId) {
        AdBlock.post(new Runnable() {
            @Override
            public void run() {
                // In this stub every load succeeds, whereas MoPub's loads can fail with
                // onRewardedVideoLoadFailure.
                loaded.add(adUnitId);
                if (listener != null) {
                    listener.onRewardedVideoLoadSuccess(adUnitId);
                }
            }
        });
    }

    public static boolean hasRewardedVideo(String adUnitId) {
        return loaded.contains(adUnitId);
    }

    public static void showRewardedVideo(final String adUnitId) {
        if (!loaded.remove(adUnitId)) {
            return;
        }
        AdBlock.post(new Runnable() {
            @Override
            public void run() {
                // This stub fires all three at once, whereas MoPub's follow playback and closing.
                if (listener != null) {
                    listener.onRewardedVideoStarted(adUnitId);
                    listener.onRewardedVideoCompleted(Collections.singleton(adUnitId), new MoPubReward());
                    listener.onRewardedVideoClosed(adUnitId);
                }
            }
        });
    }
}
