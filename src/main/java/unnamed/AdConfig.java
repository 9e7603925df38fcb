package unnamed;

import com.skrr.ness.data.AdStyle;

import org.json.JSONObject;

/**
 * The ad item an ad response names: its style and its unit (zone) id.
 */
public class AdConfig {
    private final AdStyle style;
    private final String unitId;

    public AdConfig(JSONObject json) {
        style = AdStyle.parse(json.optString("style"));
        unitId = json.optString("unit_id", "");
    }

    public AdStyle getStyle() {
        return style;
    }

    public AdStyle getAdType() {
        return style;
    }

    public String getAdUnitId() {
        return unitId;
    }

    public String getUnitId() {
        return unitId;
    }

    public String getZoneId() {
        return unitId;
    }
}
