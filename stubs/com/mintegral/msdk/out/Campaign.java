/*
 * Stand-in for Mintegral's Campaign: the served campaign has the network's name as app name,
 * no other text and no image addresses.
 */
package com.mintegral.msdk.out;

import adstub.AdBlock;

public class Campaign {
    public String getAppName() {
        return AdBlock.MINTEGRAL.name;
    }

    public String getAppDesc() {
        return null;
    }

    public String getAdCall() {
        return null;
    }

    public String getIconUrl() {
        return null;
    }

    public String getImageUrl() {
        return null;
    }
}
