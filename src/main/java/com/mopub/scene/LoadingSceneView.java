package com.mopub.scene;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.core.R;
import com.core.StringDecryptor;

import java.util.Random;

public class LoadingSceneView extends BaseSceneView {

    public LoadingSceneView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void init() {
        super.init();
        int r = new Random().nextInt(3);
        int layoutId;
        String resId;
        if (r == 0) {
            layoutId = R.layout.js_loading_layout;
            resId = StringDecryptor.decrypt("");
        } else if (r == 1) {
            layoutId = R.layout.js_loading_layout;
            resId = StringDecryptor.decrypt("");
        } else {
            layoutId = R.layout.hj_loading_layout;
            resId = StringDecryptor.decrypt("");
        }
        View view = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        addView(view);
        LottieAnimationView animationView = findViewById(R.id.ad_loading);
        animationView.setAnimation(resId);
        animationView.loop(true);
        animationView.playAnimation();
    }
}
