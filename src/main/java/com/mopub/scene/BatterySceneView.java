package com.mopub.scene;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.core.R;
import com.core.StringDecryptor;
import com.calleto.android.AdLogger;

import java.util.Random;

import unnamed.AnimationListenerAdapter;
import unnamed.BaseAdLoader;

public class BatterySceneView extends BaseSceneView {

    private AlphaAnimation lightningPulse;
    private ImageView lightningView;
    private ImageView saveLine;
    private TextView electricityText;
    private TextView omitText;
    private RelativeLayout lottieLayout;
    private RelativeLayout defaultLayout;
    private RelativeLayout saveLayout;
    private Animation rotateAnim;
    private AnimationSet rotateSet;
    private CountDownTimer countDownTimer;
    private LottieAnimationView animationView;

    boolean timeShown = false;

    private void showRandomTime() {
        Random r = new Random();
        int time = 20 + r.nextInt(40);
        String text = getResources().getString(R.string.battery_use_time);
        electricityText.setText(String.format(text, time));
    }

    private void hideSaveLine() {
        final AlphaAnimation alphaAnim = (AlphaAnimation) AnimationUtils.loadAnimation(getContext(), R.anim.battery_pro_1_0);
        rotateSet.addAnimation(alphaAnim);
        saveLine.startAnimation(rotateSet);
        alphaAnim.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                saveLine.setVisibility(View.GONE);
                rotateSet.cancel();
            }
        });
    }

    private void bindViews() {
        lottieLayout = findViewById(R.id.rl_lav);
        animationView = findViewById(R.id.lav);
        defaultLayout = findViewById(R.id.rl_iv);
        saveLayout = findViewById(R.id.layout_save_more);
        saveLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.layout_menu_save_disable).setVisibility(VISIBLE);
            }
        });
        findViewById(R.id.layout_menu_save_disable).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.layout_menu_save_disable).setVisibility(GONE);
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
        findViewById(R.id.layout_save).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (findViewById(R.id.layout_menu_save_disable).getVisibility() == VISIBLE) {
                    findViewById(R.id.layout_menu_save_disable).setVisibility(GONE);
                } else {
                    if (listener != null) {
                        listener.onSave();
                    }
                }
            }
        });
        closeView = findViewById(R.id.layout_save_close);
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
        saveLine = findViewById(R.id.iv_save_line);
        lightningView = findViewById(R.id.iv_save_lightning);
        electricityText = findViewById(R.id.tv_save_electricity);
        omitText = findViewById(R.id.tv_save_electricity_omit);

        lightningPulse = (AlphaAnimation) AnimationUtils.loadAnimation(getContext(), R.anim.battery_lightning_1_05);
        lightningView.startAnimation(lightningPulse);

        rotateSet = new AnimationSet(true);
        LinearInterpolator lir = new LinearInterpolator();
        rotateAnim = AnimationUtils.loadAnimation(getContext(), R.anim.save_rotate_anim);
        rotateSet.setInterpolator(lir);
        rotateSet.addAnimation(rotateAnim);
        saveLine.startAnimation(rotateSet);
        electricityText.setText(getResources().getString(R.string.battery_saving));

        adContainer = findViewById(R.id.ad_container);
        if (style == STYLE_ZERO) {
            defaultLayout.setVisibility(VISIBLE);
            lottieLayout.setVisibility(GONE);
        } else {
            defaultLayout.setVisibility(GONE);
            lottieLayout.setVisibility(VISIBLE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (countDownTimer != null) countDownTimer.cancel();
    }

    public BatterySceneView(@NonNull Context context) {
        super(context);
    }

    private void showLightningDone() {
        lightningPulse.cancel();
        final AlphaAnimation alphaAnim = (AlphaAnimation) AnimationUtils.loadAnimation(getContext(), R.anim.battery_lightning_1_0);
        lightningView.startAnimation(alphaAnim);
        alphaAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                lightningView.setBackgroundResource(R.drawable.ico_battery_done);
                Animation alphaAnim2 = AnimationUtils.loadAnimation(getContext(), R.anim.battery_lightning_0_1);
                lightningView.startAnimation(alphaAnim2);
                showRandomTime();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void startCountdown() {
        if (defaultLayout.getVisibility() != VISIBLE) {
            defaultLayout.setVisibility(VISIBLE);
            lottieLayout.setVisibility(GONE);
        }
        countDownTimer = new CountDownTimer(3 * 2000, 500) {

            @Override
            public void onFinish() {
                omitText.setVisibility(GONE);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                switch ((int) ((millisUntilFinished + 1) % 3)) {
                    case 0: {
                        omitText.setText(StringDecryptor.decrypt(""));
                    }
                    break;
                    case 1: {
                        omitText.setText(StringDecryptor.decrypt(""));
                    }
                    break;
                    case 2: {
                        omitText.setText(StringDecryptor.decrypt(""));
                    }
                    break;
                }
            }
        }.start();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideSaveLine();
                showLightningDone();
            }
        },6000);
    }

    // Styles one and two play a Lottie animation; the default style runs the countdown
    private void startSceneAnimation() {
        String lottieId = "";
        String lottieRes = "";
        switch (style) {
            case STYLE_ONE:
                lottieId  = StringDecryptor.decrypt("");
                lottieRes = "";
                break;
            case STYLE_TWO:
                lottieId = StringDecryptor.decrypt("");
                lottieRes = "";
                break;
            default:
                startCountdown();
                return;
        }
        playAnimation(lottieId, StringDecryptor.decrypt(lottieRes));
    }

    private void playAnimation(String resId, String dirName) {
        if (lottieLayout.getVisibility() != VISIBLE) {
            lottieLayout.setVisibility(VISIBLE);
            defaultLayout.setVisibility(GONE);
        }
        animationView.setAnimation(resId);
        animationView.loop(false);
        animationView.setImageAssetsFolder(dirName);
        animationView.playAnimation();
        animationView.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress = (float) animation.getAnimatedValue();
                if (progress >= 0.8) {
                    if (!timeShown) {
                        timeShown = true;
                        showRandomTime();
                    }
                } else {
                    electricityText.setText(getResources().getString(R.string.battery_saving) + StringDecryptor.decrypt(""));
                }
            }
        });

    }

    protected int getLayoutId() {
        switch (style) {
            case STYLE_ONE:
                return R.layout.magic_activity_bs1;
            case STYLE_TWO:
                return R.layout.magic_activity_bs2;
            default:
                return R.layout.magic_activity_bs;
        }
    }

    @Override
    protected void init() {
        super.init();
        AdLogger.log(BaseAdLoader.logTag, StringDecryptor.decrypt("") + style);
        View view = LayoutInflater.from(getContext()).inflate(getLayoutId(), this, false);
        addView(view);
        bindViews();
        startSceneAnimation();
    }
}
