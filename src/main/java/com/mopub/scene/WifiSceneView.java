package com.mopub.scene;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.core.R;
import com.core.StringDecryptor;

public class WifiSceneView extends BaseSceneView {

    protected TextView titleView;
    protected TextView contentView;
    protected LottieAnimationView animationView;
    private String chargingText;
    private String acceleratingText;
    private String displayText;

    public WifiSceneView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animationView != null && animationView.isAnimating()) {
            animationView.cancelAnimation();
        }
    }

    @Override
    protected void init() {
        super.init();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.scene_wifi_layout, this, false);
        addView(view);
        adContainer = findViewById(R.id.ad_container);
        titleView = findViewById(R.id.tv_title);
        titleView.setText(getResources().getString(R.string.sys_battery_charging));
        contentView = findViewById(R.id.tv_content);
        chargingText = getResources().getString(R.string.sys_battery_charging);
        acceleratingText = getResources().getString(R.string.sys_accelerating_charging);
        animationView = findViewById(R.id.lav);
        playAnimation(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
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

    protected void playAnimation(String resId, String dirName) {
        animationView.setAnimation(resId);
        animationView.loop(false);
        animationView.setImageAssetsFolder(dirName);
        animationView.playAnimation();
        animationView.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress = (float) animation.getAnimatedValue();
                if (progress >= 0.9) {
                    contentView.setText(getResources().getString(R.string.sys_accelerating_charge));
                } else {
                    displayText = acceleratingText.replace(StringDecryptor.decrypt(""), String.valueOf((int)(progress*110)));
                    contentView.setText(displayText);
                }
            }
        });

    }
}
