/*
 * Chooses which scene view to build for a scene type. When SceneTypes.isSpecialScene accepts the
 * type, 22012, 22014 and 22016 get fixed views before ad state is considered; any other special
 * type falls through. Otherwise, a missing ad or a sceneMode other than 2 yields LoadingSceneView.
 * In mode 2, the day's counters are reset on the first call of a day and a loading cap can force
 * LoadingSceneView. The AdFrequency checks then run in a fixed priority order, with DrinkView as
 * the fallback.
 */
package com.mopub.scene;

import android.content.Context;

import com.core.StringDecryptor;
import com.mopub.mobileads.SceneSettings;
import com.calleto.android.AdLogger;
import com.calleto.android.SpHelperPool;

import unnamed.BaseAdLoader;
import unnamed.LowBatteryAdLoader;
import unnamed.SceneTypes;

public class SceneFactory {
    public static BaseSceneView createScene(Context context, boolean adLoaded, int sceneType) {
        if (SceneTypes.isSpecialScene(sceneType)) {
            if (sceneType == 22012) {
                // For 22012, a level above the loader's threshold shows the drain warning;
                // otherwise the remaining-time view is shown.
                if (LowBatteryAdLoader.getInstance().isAboveThreshold()) {
                    return new BatteryLosingView(context);
                } else {
                    return new BatteryRemindView(context);
                }
            } else if (sceneType == 22014) {
                return new WifiView(context);
            } else if (sceneType == 22016) {
                return new WifiSceneView(context);
            }
        }

        if (!adLoaded) {
            return new LoadingSceneView(context);
        }

        SceneSettings setting = AdFrequency.getSetting(context);

        if (AdFrequency.isSecondStyle(context)) {
            // Reset the stored counters on the first check of a new day.
            if (!AdFrequency.isShownToday(AdFrequency.cachedSettingKey)) {
                SpHelperPool.getDefault(context).setInt(StringDecryptor.decrypt(""), 0);
                SpHelperPool.getDefault(context).setInt(StringDecryptor.decrypt(""), 0);
                SpHelperPool.getDefault(context).setInt(StringDecryptor.decrypt(""), 0);
                SpHelperPool.getDefault(context).setInt(StringDecryptor.decrypt(""), 0);
                SpHelperPool.getDefault(context).setInt(StringDecryptor.decrypt(""), 0);
            }

            // A loadingCap of 0 or less skips this check.
            if (setting.loadingCap > 0) {
                if (AdLogger.isDebug()) {
                    AdLogger.log(BaseAdLoader.logTag
                            , StringDecryptor.decrypt("") + setting.loadingCap + StringDecryptor.decrypt("")
                                    + SpHelperPool.getDefault(context).getInt(StringDecryptor.decrypt(""), 0)
                                    + StringDecryptor.decrypt("") + StringDecryptor.decrypt(""));
                }
                if (SpHelperPool.getDefault(context).getInt(StringDecryptor.decrypt(""), 0) >= setting.loadingCap) {
                    return new LoadingSceneView(context);
                }
            }

            // Order sets priority: charging first, then battery saver, drink and boost. The first
            // check that passes wins, and if none passes, DrinkView is still returned.
            if (AdFrequency.passesBatteryCheck(setting, context, sceneType)) {
                return new ChargingView(context);
            }

            if (AdFrequency.passesFrequencyCheck(setting)) {
                return new BatterySceneView(context);
            }

            if (AdFrequency.passesChargingCheck(setting)) {
                return new DrinkView(context);
            }

            if (AdFrequency.passesLowBatteryCheck(setting)) {
                return new BoostView(context);
            }

            return new DrinkView(context);
        } else {
            return new LoadingSceneView(context);
        }
    }
}
