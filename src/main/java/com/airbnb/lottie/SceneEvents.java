package com.airbnb.lottie;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.calleto.android.AdLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The system events the scene ads wait for, from one runtime receiver: battery changes, the user
 * unlocking, the screen going off, the charger plugged in. Each goes to the listeners of its kind.
 */
public class SceneEvents extends BroadcastReceiver {
  private static final String TAG = "SceneEvents";
  private static SceneEvents instance;

  private final Map<String, List<Object>> listeners = new HashMap<>();

  public interface BatteryListener {
    void onBatteryChanged(Intent intent);
  }

  public interface UserPresentListener {
    void showIfEligible();
  }

  public interface ScreenOffListener {
    void showIfDue();
  }

  public interface PowerConnectedListener {
    void showIfNeeded();
  }

  public static synchronized SceneEvents getInstance() {
    if (instance == null) {
      instance = new SceneEvents();
    }
    return instance;
  }

  public void addBatteryListener(BatteryListener listener) {
    add(Intent.ACTION_BATTERY_CHANGED, listener);
  }

  public void addUserPresentListener(UserPresentListener listener) {
    add(Intent.ACTION_USER_PRESENT, listener);
  }

  public void addScreenOffListener(ScreenOffListener listener) {
    add(Intent.ACTION_SCREEN_OFF, listener);
  }

  public void addPowerConnectedListener(PowerConnectedListener listener) {
    add(Intent.ACTION_POWER_CONNECTED, listener);
  }

  private synchronized void add(String action, Object listener) {
    if (!listeners.containsKey(action)) {
      listeners.put(action, new ArrayList<Object>());
    }
    listeners.get(action).add(listener);
  }

  /** Start-up: registers the receiver. */
  public void register(Context context) {
    IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
    filter.addAction(Intent.ACTION_USER_PRESENT);
    filter.addAction(Intent.ACTION_SCREEN_OFF);
    filter.addAction(Intent.ACTION_POWER_CONNECTED);
    context.getApplicationContext().registerReceiver(this, filter);
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
      BatteryState.update(intent);
    }
    List<Object> subscribed;
    synchronized (this) {
      subscribed = listeners.containsKey(action) ? new ArrayList<>(listeners.get(action)) : new ArrayList<>();
    }
    for (Object listener : subscribed) {
      try {
        if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
          ((BatteryListener) listener).onBatteryChanged(intent);
        } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
          ((UserPresentListener) listener).showIfEligible();
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
          ((ScreenOffListener) listener).showIfDue();
        } else {
          ((PowerConnectedListener) listener).showIfNeeded();
        }
      } catch (Exception e) {
        AdLogger.logError(TAG, action, listener.getClass().getSimpleName(), e);
      }
    }
  }
}
