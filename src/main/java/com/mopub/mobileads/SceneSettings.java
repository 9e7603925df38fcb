package com.mopub.mobileads;

import org.json.JSONObject;

import unnamed.JsonParsable;

/**
 * The scene settings of an ad slot: mode, style, close delay, the interval (minutes) and count of
 * each ad scene, the daily cap, the minutes between two shows of a type and the loading-scene cap.
 */
public class SceneSettings implements JsonParsable {
    /** 2: ad scenes; otherwise the loading scene. */
    public int sceneMode = 0;
    public int styleMode = 0;
    /** Seconds before the close view shows. */
    public int closeDelay = 3;
    public int chargingInterval = 30;
    public int chargingCount = 3;
    public int saverInterval = 30;
    public int saverCount = 3;
    public int drinkInterval = 30;
    public int drinkCount = 3;
    public int boostInterval = 30;
    public int boostCount = 3;
    public int dailyCap = 10;
    public int typeInterval = 5;
    public int loadingCap = 0;

    public static SceneSettings defaults() {
        return new SceneSettings();
    }

    @Override
    public void parseJSON(JSONObject json) {
        sceneMode = json.optInt("scene_mode", sceneMode);
        styleMode = json.optInt("style_mode", styleMode);
        closeDelay = json.optInt("close_delay", closeDelay);
        chargingInterval = json.optInt("charging_interval", chargingInterval);
        chargingCount = json.optInt("charging_count", chargingCount);
        saverInterval = json.optInt("saver_interval", saverInterval);
        saverCount = json.optInt("saver_count", saverCount);
        drinkInterval = json.optInt("drink_interval", drinkInterval);
        drinkCount = json.optInt("drink_count", drinkCount);
        boostInterval = json.optInt("boost_interval", boostInterval);
        boostCount = json.optInt("boost_count", boostCount);
        dailyCap = json.optInt("daily_cap", dailyCap);
        typeInterval = json.optInt("type_interval", typeInterval);
        loadingCap = json.optInt("loading_cap", loadingCap);
    }
}
