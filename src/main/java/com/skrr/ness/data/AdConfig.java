package com.skrr.ness.data;

import android.content.Context;

/**
 * An ad request's config: the position it is for, its ad key, placement and unit, and where it
 * runs. (Only the members the install tracker reads; the ad core gives the rest.)
 */
public class AdConfig {
    Context context;
    int position;
    String adKey;
    String placementName;
    String unitId;

    public Context getContext() {
        return context;
    }

    public int getPosition() {
        return position;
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
}
