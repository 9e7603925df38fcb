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
import com.mopub.mobileads.DeviceChecks;

public class WifiView extends BaseSceneView {

    protected TextView titleText;
    protected TextView contentText;
    protected LottieAnimationView lottieView;
    private String progressText;
    private String scanText;
    private String statusText;

    public WifiView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (lottieView != null && lottieView.isAnimating()) {
            lottieView.cancelAnimation();
        }
    }

    @Override
    protected void init() {
        super.init();

        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.scene_wifi_layout, this, false);
        addView(view);

        adContainer = findViewById(R.id.ad_container);
        titleText = findViewById(R.id.tv_title);
        titleText.setText(getResources().getString(R.string.sys_wifi_security_check));
        contentText = findViewById(R.id.tv_content);
        boolean isSecure = DeviceChecks.isSecureWifi(getContext());
        statusText = getResources().getString(isSecure ? R.string.sys_wifi_safe : R.string.sys_wifi_unsafe);
        scanText = getResources().getString(R.string.sys_wifi_scan);
        lottieView = findViewById(R.id.lav);

        String assetName = isSecure ? StringDecryptor.decrypt("") : StringDecryptor.decrypt("");
        String imgAssetsDir = StringDecryptor.decrypt("");
        playAnimation(assetName, imgAssetsDir);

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

    protected void playAnimation(String assetName, String imgAssetsDir) {
        lottieView.setAnimation(assetName);
        lottieView.loop(false);
        lottieView.setImageAssetsFolder(imgAssetsDir);
        lottieView.playAnimation();

        lottieView.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress = (float) animation.getAnimatedValue();
                if (progress >= 0.9) {
                    contentText.setText(statusText);
                } else {
                    int percent = (int) (progress * 110);
                    progressText = scanText.replace(StringDecryptor.decrypt(""), String.valueOf(percent));
                    contentText.setText(progressText);
                }
            }
        });
    }

}
