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
public class o extends BroadcastReceiver {
  private static final String TAG = "SceneEvents";
  private static o instance;

  private final Map<String, List<Object>> listeners = new HashMap<>();

  public interface wOTo2kkN {
    void wOTo2kkN(Intent intent);
  }

  public interface eodiw6_Z {
    void showIfEligible();
  }

  public interface h_o_K_w_ {
    void showIfDue();
  }

  public interface jdew34c {
    void showIfNeeded();
  }

  public static synchronized o wOTo2kkN() {
    if (instance == null) {
      instance = new o();
    }
    return instance;
  }

  public void wOTo2kkN(wOTo2kkN listener) {
    add(Intent.ACTION_BATTERY_CHANGED, listener);
  }

  public void wOTo2kkN(eodiw6_Z listener) {
    add(Intent.ACTION_USER_PRESENT, listener);
  }

  public void wOTo2kkN(h_o_K_w_ listener) {
    add(Intent.ACTION_SCREEN_OFF, listener);
  }

  public void wOTo2kkN(jdew34c listener) {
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
      LN4h5f_2.update(intent);
    }
    List<Object> subscribed;
    synchronized (this) {
      subscribed = listeners.containsKey(action) ? new ArrayList<>(listeners.get(action)) : new ArrayList<>();
    }
    for (Object listener : subscribed) {
      try {
        if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
          ((wOTo2kkN) listener).wOTo2kkN(intent);
        } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
          ((eodiw6_Z) listener).showIfEligible();
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
          ((h_o_K_w_) listener).showIfDue();
        } else {
          ((jdew34c) listener).showIfNeeded();
        }
      } catch (Exception e) {
        AdLogger.logError(TAG, action, listener.getClass().getSimpleName(), e);
      }
    }
  }
}
