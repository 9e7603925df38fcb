/*
 * Shows estimated remaining usage times for standby, Wi-Fi and video, plus the current battery
 * level. init inflates the layout and looks up the text views. Then resolveBatteryState maps the
 * level to a tier and fills six prefix and suffix strings, and showRemainingTimes hands each pair
 * to LowBatteryAdLoader.buildSpannedPair. The estimates are fixed strings per tier, not
 * measurements.
 */
package com.mopub.scene;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.core.R;
import com.core.StringDecryptor;

import unnamed.LowBatteryAdLoader;

public class BatteryRemindView extends BaseSceneView {
    protected TextView titleText;

    /**
     * These prefix and suffix strings stay null until resolveBatteryState fills them;
     * showRemainingTimes consumes them.
     */
    private String standbySuffix;
    private TextView standbyTimeView;
    private String standbyPrefix;
    private String wifiPrefix;
    private String wifiSuffix;
    private String videoPrefix;
    private String videoSuffix;
    private TextView wifiTimeView;
    private TextView videoTimeView;
    private TextView batteryRemainView;
    /**
     * Tier from LowBatteryAdLoader.tierForLevel: values 1 to 4 pick their own strings, and any
     * other value takes the default branch.
     */
    private int batteryState;
    private int iconResId;
    private ImageView iconView;

    // Picks the remaining-time texts for the tier of the current battery level.
    private void resolveBatteryState() {
        int currentLevel = LowBatteryAdLoader.getInstance().getBatteryLevel();
        // batteryRemainView must already be looked up, so this method has to run after init's
        // findViewById calls.
        batteryRemainView.setText(LowBatteryAdLoader.buildBigNumberSpan(currentLevel));

        batteryState = LowBatteryAdLoader.tierForLevel(currentLevel);

        // The same icon is set for every tier; only the text pairs vary.
        iconResId = R.drawable.ico_sys_surplus_20;

        // Each branch sets all six strings, so showRemainingTimes gets non-null values whatever
        // the tier.
        switch (batteryState) {
            case 1:
                standbyPrefix = StringDecryptor.decrypt("WQ==");
                standbySuffix = StringDecryptor.decrypt("XFA=");
                wifiPrefix = StringDecryptor.decrypt("WQ==");
                wifiSuffix = StringDecryptor.decrypt("W1U=");

                videoPrefix = StringDecryptor.decrypt("WA==");
                videoSuffix = StringDecryptor.decrypt("XFU=");
                break;
            case 2:
                standbyPrefix = StringDecryptor.decrypt("WQ==");
                standbySuffix = StringDecryptor.decrypt("WVA=");
                wifiPrefix = StringDecryptor.decrypt("WQ==");
                wifiSuffix = StringDecryptor.decrypt("XQ==");
                videoPrefix = StringDecryptor.decrypt("WA==");
                videoSuffix = StringDecryptor.decrypt("W1U=");


                break;
            case 3:
                standbyPrefix = StringDecryptor.decrypt("WA==");
                standbySuffix = StringDecryptor.decrypt("XF0=");
                wifiPrefix = StringDecryptor.decrypt("WA==");
                wifiSuffix = StringDecryptor.decrypt("XFc=");
                videoPrefix = StringDecryptor.decrypt("WA==");
                videoSuffix = StringDecryptor.decrypt("WlU=");

                break;
            case 4:
                standbyPrefix = StringDecryptor.decrypt("WA==");
                standbySuffix = StringDecryptor.decrypt("W1U=");
                wifiPrefix = StringDecryptor.decrypt("WA==");
                wifiSuffix = StringDecryptor.decrypt("W1U=");
                videoPrefix = StringDecryptor.decrypt("WA==");
                videoSuffix = StringDecryptor.decrypt("WVU=");

                break;
            // Any tier outside 1 to 4 falls here.
            default:
                standbyPrefix = StringDecryptor.decrypt("WQ==");
                standbySuffix = StringDecryptor.decrypt("XVM=");
                wifiPrefix = StringDecryptor.decrypt("WQ==");
                wifiSuffix = StringDecryptor.decrypt("XVM=");
                videoPrefix = StringDecryptor.decrypt("WQ==");
                videoSuffix = StringDecryptor.decrypt("W1U=");

                break;
        }
    }

    public BatteryRemindView(@NonNull Context context) {
        super(context);
    }

    private void showRemainingTimes() {
        standbyTimeView.setText(LowBatteryAdLoader.buildSpannedPair(standbyPrefix, standbySuffix));

        wifiTimeView.setText(LowBatteryAdLoader.buildSpannedPair(wifiPrefix, wifiSuffix));

        videoTimeView.setText(LowBatteryAdLoader.buildSpannedPair(videoPrefix, videoSuffix));

        // iconResId is 0 until resolveBatteryState sets it, so this method must follow that one.
        iconView.setImageResource(iconResId);
    }

    @Override
    protected void init() {
        super.init();
        addView(LayoutInflater.from(getContext()).inflate(R.layout.scene_battery_remind, this, false));
        adContainer = findViewById(R.id.ad_container);

        titleText = findViewById(R.id.tv_title);
        titleText.setText(getResources().getString(R.string.sys_battery_time_remaining));
        batteryRemainView = findViewById(R.id.tv_battery_remain);
        standbyTimeView = findViewById(R.id.tv_remain_time_standby);
        wifiTimeView = findViewById(R.id.tv_remain_time_wifi);
        videoTimeView = findViewById(R.id.tv_remain_time_video);

        iconView = findViewById(R.id.iv0);

        // Order matters: resolveBatteryState fills the fields that showRemainingTimes reads, and
        // both need the views looked up above.
        resolveBatteryState();
        showRemainingTimes();

        closeView = findViewById(R.id.iv_close);
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
    }
}
