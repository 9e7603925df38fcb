package unnamed;

import org.json.JSONObject;

/**
 * An ad response for a slot: the item to load ("style", "unit_id"), where it comes from
 * (TemplateConfig), or an "error".
 */
public class AdResponse {
    public final JSONObject rawJson;

    public AdResponse(JSONObject json) {
        rawJson = json;
    }

    public boolean isValid() {
        return !hasError() && getConfig().getStyle() != null;
    }

    public boolean hasError() {
        return rawJson.has("error");
    }

    /** 1 when the scene ad is loaded ahead ("preload"). */
    public int getPreload() {
        return rawJson.optInt("preload");
    }

    public AdConfig getConfig() {
        return new AdConfig(rawJson);
    }

    public TemplateConfig getTemplate() {
        return new TemplateConfig(rawJson);
    }
}
