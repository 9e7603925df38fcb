package com.mopub.mobileads;

import org.json.JSONObject;

import unnamed.JsonParsable;

/**
 * The scene settings of an ad slot: mode, style, close delay, the interval (minutes) and count of
 * each ad scene, the daily cap, the minutes between two shows of a type and the loading-scene cap.
 */
public class b implements JsonParsable {
    /** 2: ad scenes; otherwise the loading scene. */
    public int b = 0;
    public int c = 0;
    /** Seconds before the close view shows. */
    public int d = 3;
    public int e = 30;
    public int f = 3;
    public int g = 30;
    public int h = 3;
    public int i = 30;
    public int j = 3;
    public int k = 30;
    public int l = 3;
    public int m = 10;
    public int n = 5;
    public int p = 0;

    public static b a() {
        return new b();
    }

    @Override
    public void parseJSON(JSONObject json) {
        b = json.optInt("scene_mode", b);
        c = json.optInt("style_mode", c);
        d = json.optInt("close_delay", d);
        e = json.optInt("charging_interval", e);
        f = json.optInt("charging_count", f);
        g = json.optInt("saver_interval", g);
        h = json.optInt("saver_count", h);
        i = json.optInt("drink_interval", i);
        j = json.optInt("drink_count", j);
        k = json.optInt("boost_interval", k);
        l = json.optInt("boost_count", l);
        m = json.optInt("daily_cap", m);
        n = json.optInt("type_interval", n);
        p = json.optInt("loading_cap", p);
    }
}
