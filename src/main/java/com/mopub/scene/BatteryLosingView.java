/*
 * Shows a battery-drain warning scene whose caution text carries the current battery level, with a
 * close icon that reports onClose to the listener.
 */
package com.mopub.scene;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.core.R;
import com.core.StringDecryptor;

import unnamed.LowBatteryAdLoader;

public class BatteryLosingView extends BaseSceneView {
    protected TextView titleText;
    protected TextView contentText;
    private String cautionText;

    public BatteryLosingView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void init() {
        super.init();
        addView(LayoutInflater.from(getContext()).inflate(R.layout.scene_battery_lose, this, false));
        // adContainer is looked up only after the layout is added, since findViewById searches
        // only views already attached here.
        adContainer = findViewById(R.id.ad_container);

        titleText = findViewById(R.id.tv_title);
        titleText.setText(getResources().getString(R.string.sys_battery_losing_too_fast));
        contentText = findViewById(R.id.tv_content);
        cautionText = getResources().getString(R.string.sys_battery_losing_caution);

        int currentLevel = LowBatteryAdLoader.getInstance().getBatteryLevel();
        // String.replace swaps every occurrence of the placeholder token in the resource text for
        // the level number, e.g. 15.
        cautionText = cautionText.replace(StringDecryptor.decrypt("WA=="), String.valueOf(currentLevel));
        contentText.setText(cautionText);

        closeView = findViewById(R.id.iv_close);
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the close click does nothing.
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
    }
}
