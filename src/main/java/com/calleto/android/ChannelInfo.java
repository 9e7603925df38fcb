package com.calleto.android;

import android.content.Context;

public class ChannelInfo {

    /**
     * The channel from the settings file, "" if none.
     */
    public static String getChannel(Context context) {
        return ConfigUtils.getSettings(context).optString("channel", "");
    }
}
