package com.airbnb.lottie;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.SystemClock;

/**
 * The battery state the charging scene shows, kept from the battery broadcasts (see SceneEvents).
 */
public class BatteryState {
  private static int level;
  private static float temperature;
  /** When the charger was connected (elapsed realtime), 0 while unplugged. */
  private static long pluggedAt;

  public static void update(Intent intent) {
    level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100
        / intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
    temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f;
    if (intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) == 0) {
      pluggedAt = 0;
    } else if (pluggedAt == 0) {
      pluggedAt = SystemClock.elapsedRealtime();
    }
  }

  /** Milliseconds since the charger was connected. */
  public static long getChargingDuration() {
    return pluggedAt == 0 ? 0 : SystemClock.elapsedRealtime() - pluggedAt;
  }

  /** The battery level in percent. */
  public static int getLevel() {
    return level;
  }

  /** The battery temperature in °C. */
  public static float getTemperature() {
    return temperature;
  }
}
