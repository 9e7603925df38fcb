/*
 * Filters events so that each event passes unless it is flagged "active_buy" and carries the same
 * attribution as the last accepted one. Attribution is the event's "attr_url" plus the device's
 * media source, campaign and channel. The last values are loaded from SharedPreferences in the
 * constructor and written back on every change, so the comparison still holds after a restart.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

public class AttributionTracker implements EventFilter {
    private SharedPreferences prefs;
    private String lastUrl, lastMediaSource, lastCampaign, lastChannel;
    private AppEnvironment provider;

    public AttributionTracker(AppEnvironment provider) {
        this.prefs = provider.getPrefs();
        this.provider = provider;
        this.lastUrl = prefs.getString("last_active_buy_url", "");
        this.lastMediaSource = prefs.getString("last_active_buy_media_source", "");
        this.lastCampaign = prefs.getString("last_active_buy_campaign", "");
        this.lastChannel = prefs.getString("last_active_buy_channel", "");
    }

    /**
     * Null and empty values are both normalized to "" before comparing, so they count as equal.
     * Example: with all four stored as "", an event with no url and no device fields returns
     * false. A changed campaign returns true, and all four values are updated in memory and in
     * prefs.
     */
    boolean updateAttribution(EventData event) {
        String url = event.getParams().getString("attr_url");
        ValueStore json = provider.getDeviceInfo().getParams();
        String mediaSource = json.getString("media_source");
        String campaign = json.getString("campaign");
        String channel = json.getString("channel");

        url = TextUtils.isEmpty(url) ? "" : url;
        mediaSource = TextUtils.isEmpty(mediaSource) ? "" : mediaSource;
        campaign = TextUtils.isEmpty(campaign) ? "" : campaign;
        channel = TextUtils.isEmpty(channel) ? "" : channel;

        if (lastUrl.equals(url)
                && lastMediaSource.equals(mediaSource)
                && lastCampaign.equals(campaign)
                && lastChannel.equals(channel)) {
            return false;
        }

        lastUrl = url;
        lastMediaSource = mediaSource;
        lastCampaign = campaign;
        lastChannel = channel;
        SharedPreferences.Editor edit = prefs.edit()
                .putString("last_active_buy_url", url)
                .putString("last_active_buy_media_source", mediaSource)
                .putString("last_active_buy_campaign", campaign)
                .putString("last_active_buy_channel", channel);
        // apply writes asynchronously; commit is the blocking write used on devices older than
        // Gingerbread, where apply is not available.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            edit.apply();
        } else {
            edit.commit();
        }
        return true;
    }

    @Override
    public boolean onEvent(EventData event) {
        // The check short-circuits. Events without the flag pass without touching any state, while
        // flagged ones pass only when updateAttribution detects a change.
        return !event.getBoolean("active_buy") || updateAttribution(event);
    }
}
