/*
 * Shows a charging screen with elapsed charging time, battery level and temperature read from
 * BatteryState, in one of three layouts chosen by the inherited style. A menu lets the user
 * disable the scene, which reports onClose. The switch row either hides that open menu or reports
 * onSwitch. The readings are filled once, 100 ms after the views are bound.
 */
package com.mopub.scene;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.BatteryState;
import com.core.R;
import com.core.StringDecryptor;

import java.text.DecimalFormat;

public class ChargingView extends BaseSceneView {
    /**
     * Shared formatter for the hour, minute and second fields of the charging time.
     */
    private DecimalFormat timeFormat = new DecimalFormat(StringDecryptor.decrypt(""));

    private TextView chargingTimeView;
    private TextView chargingView;
    private TextView temperatureView;

    public ChargingView(@NonNull Context context) {
        super(context);
    }

    private int getLayoutId() {
        // STYLE_ONE and STYLE_TWO pick their own layouts; any other style value gets
        // magic_activity_cs1.
        switch (style) {
            case STYLE_ONE:
                return R.layout.magic_activity_cs2;
            case STYLE_TWO:
                return R.layout.magic_activity_cs;
            default:
                return R.layout.magic_activity_cs1;
        }
    }

    private void bindViews() {
        findViewById(R.id.layout_charging_more).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This click only shows the disable menu; it is hidden again by tapping the menu
                // itself or the switch row.
                findViewById(R.id.layout_menu_charging_disable).setVisibility(VISIBLE);
            }
        });

        findViewById(R.id.layout_menu_charging_disable).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.layout_menu_charging_disable).setVisibility(GONE);
                if (listener != null) {
                    listener.onClose();
                }
            }
        });

        View ll_charging_switch = findViewById(R.id.ll_charging_switch);
        ll_charging_switch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the menu is open, a tap here only hides it, so onSwitch fires only when
                // the menu is hidden.
                if (findViewById(R.id.layout_menu_charging_disable).getVisibility() == VISIBLE) {
                    findViewById(R.id.layout_menu_charging_disable).setVisibility(GONE);
                } else {
                    if (listener != null) {
                        listener.onSwitch();
                    }
                }
            }
        });
        closeView = findViewById(R.id.layout_close);
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
        adContainer = findViewById(R.id.ad_container);
        chargingTimeView = findViewById(R.id.tv_charg_time);
        chargingView = findViewById(R.id.tv_charging);
        temperatureView = findViewById(R.id.tv_charging_temperature);

        // Posted once and not repeated, so the values shown are a snapshot taken 100 ms after
        // binding.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                long chargingDuration = BatteryState.getChargingDuration();
                // Duration split: 3,725,000 ms gives 1 hour, 2 minutes (125,000 / 60,000) and 5
                // seconds, each passed through timeFormat.
                chargingTimeView.setText(timeFormat.format((int) (chargingDuration / 3600000)) + StringDecryptor.decrypt("") + timeFormat.format((int) (chargingDuration % 3600000 / 60000)) + StringDecryptor.decrypt("") + timeFormat.format((int) (chargingDuration % 60000 / 1000)));

                chargingView.setText(BatteryState.getLevel() + StringDecryptor.decrypt(""));

                // Temperature is converted from Celsius to Fahrenheit.
                DecimalFormat df = new DecimalFormat(StringDecryptor.decrypt(""));
                // A zero reading skips df and prints the raw double from 0 * 1.8 + 32; a reading
                // of 25 gives 77, formatted by df.
                if (BatteryState.getTemperature() != 0) {
                    temperatureView.setText(df.format(BatteryState.getTemperature() * 1.8 + 32) + StringDecryptor.decrypt(""));
                } else {
                    temperatureView.setText((BatteryState.getTemperature() * 1.8 + 32) + StringDecryptor.decrypt(""));
                }
            }
        }, 100);
    }

    @Override
    protected void init() {
        super.init();
        // The layout must be added before bindViews, which looks up and wires views inside it.
        int layoutId = getLayoutId();
        addView(LayoutInflater.from(getContext()).inflate(layoutId, this, false));
        bindViews();
    }
}
