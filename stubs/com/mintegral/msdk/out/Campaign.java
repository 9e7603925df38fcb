/*
 * Stand-in for Mintegral's Campaign: the served campaign has the network's name as app name,
 * a body line and a call-to-action word, and no image addresses.
 */
package com.mintegral.msdk.out;

import adstub.AdBlock;

public class Campaign {
    public String getAppName() {
        return AdBlock.MINTEGRAL.name;
    }

    public String getAppDesc() {
        return AdBlock.MINTEGRAL.body;
    }

    public String getAdCall() {
        return AdBlock.CALL_TO_ACTION;
    }

    public String getIconUrl() {
        return null;
    }

    public String getImageUrl() {
        return null;
    }
}
