package com.skrr.ness.data;

import android.content.Context;

import unnamed.AdCallback;
import unnamed.AdSizeHolder;
import unnamed.BannerSize;

/**
 * One ad request: the slot (position) it is for and, once a response picked an item, that item's
 * key (its style), placement and unit.
 */
public class AdConfig {
    private final Context context;
    private final int position;
    private final long startTime = System.currentTimeMillis();
    public String adKey = "";
    public String placementName = "";
    public String unitId = "";
    public Object extra;
    public BannerSize bannerSize;
    public AdSizeHolder sizeHolder;
    public AdCallback adCallback;

    public AdConfig(Context context, int position) {
        this.context = context;
        this.position = position;
    }

    public Context getContext() {
        return context;
    }

    public int getPosition() {
        return position;
    }

    /** A request that only loads: it is never false here. */
    public boolean isLoadOnly() {
        return false;
    }

    public String getAdKey() {
        return adKey;
    }

    public String getPlacementName() {
        return placementName;
    }

    public String getUnitId() {
        return unitId;
    }

    /** The banner size asked for; none means the standard banner. */
    public BannerSize getBannerSize() {
        return bannerSize;
    }

    public AdSizeHolder getSizeHolder() {
        return sizeHolder;
    }

    public AdCallback getAdCallback() {
        return adCallback;
    }

    /** Time since the request was made. */
    public long elapsedMillis() {
        return System.currentTimeMillis() - startTime;
    }
}
