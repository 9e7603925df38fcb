package com.mopub.scene;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.core.R;
import com.core.StringDecryptor;
import com.mopub.mobileads.DeviceChecks;
import com.calleto.android.AdLogger;

import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.BaseAdLoader;

public class BoostView extends BaseSceneView {

    private RelativeLayout lavLayout;
    private LottieAnimationView lottieView;

    private RelativeLayout speedLayout;
    private RelativeLayout boostMoreLayout;
    private ImageView autoSpeedView;
    private ImageView autoEndSpeedView;
    private ImageView line1;
    private ImageView line2;
    private ImageView line3;
    private ImageView line4;
    private ImageView line5;
    private TextView boostCountText;
    private AnimatorSet floatAnimator;
    private int containerWidth;
    private int containerHeight;
    private ArrayList<View> lineViews;
    private AtomicBoolean running;
    private AtomicInteger lineIndex = new AtomicInteger(0);
    private CountDownTimer countDownTimer;
    private int elapsedSeconds = 0;
    boolean reachedEnd = false;

    public BoostView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (running != null) {
            running.set(false);
        }
        if (floatAnimator != null) {
            floatAnimator.cancel();
        }
    }

    @Override
    protected void init() {
        super.init();
        AdLogger.log(BaseAdLoader.logTag, StringDecryptor.decrypt("") + style);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(getLayoutId(), this, false);
        addView(view);

        bindViews();
        startSceneAnimation();
    }

    protected int getLayoutId() {
        if (style == STYLE_ONE) {
            return R.layout.magic_activity_ab1;
        } else if (style == STYLE_TWO) {
            return R.layout.magic_activity_ab2;
        } else {
            return R.layout.magic_activity_ab;
        }
    }

    private void bindViews() {
        lavLayout = findViewById(R.id.rl_lav);
        lottieView = findViewById(R.id.lav);

        speedLayout = findViewById(R.id.rl_speed);
        boostMoreLayout = findViewById(R.id.layout_boost_more);
        autoSpeedView = findViewById(R.id.iv_auto_speed);
        autoEndSpeedView = findViewById(R.id.iv_auto_end_speed);
        line1 = findViewById(R.id.iv_line1);
        line2 = findViewById(R.id.iv_line2);
        line3 = findViewById(R.id.iv_line3);
        line4 = findViewById(R.id.iv_line4);
        line5 = findViewById(R.id.iv_line5);
        boostCountText = findViewById(R.id.textView2);

        boostMoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.layout_menu_boost_disable).setVisibility(VISIBLE);
            }
        });

        findViewById(R.id.layout_menu_boost_disable).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.layout_menu_boost_disable).setVisibility(GONE);
                if (listener != null) {
                    listener.onClose();
                }
            }
        });

        findViewById(R.id.ll_auto_boost).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (findViewById(R.id.layout_menu_boost_disable).getVisibility() == VISIBLE) {
                    findViewById(R.id.layout_menu_boost_disable).setVisibility(GONE);
                } else {
                    if (listener != null) {
                        listener.onActionClick();
                    }
                }
            }
        });

        closeView = findViewById(R.id.iv_auto_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClose();
                }
            }
        });

        adContainer = findViewById(R.id.ad_container);

        if (style == STYLE_ZERO) {
            speedLayout.setVisibility(VISIBLE);
            lavLayout.setVisibility(GONE);
        } else {
            speedLayout.setVisibility(GONE);
            lavLayout.setVisibility(VISIBLE);
        }
    }

    private void startSceneAnimation() {
        String assetName;
        String imgAssetsDir;
        switch (style) {
            case STYLE_ONE:
                assetName = StringDecryptor.decrypt("");
                imgAssetsDir = StringDecryptor.decrypt("");
                break;
            case STYLE_TWO:
                assetName = StringDecryptor.decrypt("");
                imgAssetsDir = StringDecryptor.decrypt("");
                break;
            default:
                showSpeedPage();
                return;
        }

        playAnimation(assetName, imgAssetsDir);
    }


    private void playAnimation(String assetName, String imgAssetsDir) {
        if (lavLayout.getVisibility() != View.VISIBLE) {
            lavLayout.setVisibility(View.VISIBLE);
            speedLayout.setVisibility(View.GONE);
        }

        lottieView.setAnimation(assetName);
        lottieView.loop(false);
        lottieView.setImageAssetsFolder(imgAssetsDir);
        lottieView.playAnimation();

        lottieView.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress = (float) animation.getAnimatedValue();
                if (progress < 0.8) {
                    boostCountText.setText(getResources().getString(R.string.free_memory) +" " + ((int) (progress * 125)) + StringDecryptor.decrypt(""));
                } else {
                    if (!reachedEnd) {
                        reachedEnd = true;
                        showBoostResult();
                    }
                }
            }
        });
    }

    private void showSpeedPage() {
        if (speedLayout.getVisibility() != View.VISIBLE) {
            speedLayout.setVisibility(View.VISIBLE);
            lavLayout.setVisibility(View.GONE);
        }
        startLineFlashing();
        startCountdown();
        moveAutoSpeedIcon();
    }

    private void startLineFlashing() {

        lineViews = new ArrayList<>();
        lineViews.add(line5);
        lineViews.add(line1);
        lineViews.add(line2);
        lineViews.add(line3);
        lineViews.add(line4);
        running = new AtomicBoolean(true);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (running.get()) {
                    handler.postDelayed(this, 1000);
                    int index = lineIndex.getAndAdd(1) % lineViews.size();
                    View view = lineViews.get(index);
                    view.setVisibility(View.VISIBLE);
                    final LineAnimator lineAnimator = new LineAnimator(view, index);
                    lineAnimator.animatorSet.start();
                    lineAnimator.animatorSet.addListener(new AnimatorListenerAdapter() {

                        @Override
                        public void onAnimationStart(Animator animation) {
                            lineAnimator.view.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            lineAnimator.view.setVisibility(View.GONE);
                        }
                    });
                }
            }
        }, 1000);
    }

    class LineAnimator {

        private long duration = 1000;

        private int endX;
        private int endY;
        private int startY;
        private int startX;

        AnimatorSet animatorSet;
        private View view;
        private int index;

        public LineAnimator(View v, int i) {
            this.view = v;
            this.index = i;
            configure();
        }

        private void configure() {
            switch (index) {
                case 0:
                    startX = containerWidth / 6 * 5;
                    startY = 0;
                    int[] bound5 = computeBounds(view, startY, startX);
                    this.endX = bound5[0];
                    this.endY = bound5[1];
                    this.duration = 1000;
                    break;
                case 1:
                    startX = containerWidth * 3 / 7;
                    startY = 0;
                    int[] bound1 = computeBounds(view, startY, startX);
                    this.endX = bound1[0];
                    this.endY = bound1[1];
                    this.duration = 1000;
                    break;
                case 2:
                    startX = containerWidth * 2 / 7;
                    startY = 0;
                    int[] bound2 = computeBounds(view, startY, startX);
                    this.endX = bound2[0];
                    this.endY = bound2[1];
                    this.duration = 900;
                    break;
                case 3:
                    startX = containerWidth * 6 / 7;
                    startY = 0;
                    int[] bound3 = computeBounds(view, startY, startX);
                    this.endX = bound3[0];
                    this.endY = bound3[1];
                    this.duration = 1200;
                    break;
                case 4:
                    startX = containerWidth * 8 / 7;
                    startY = 0;
                    int[] bound4 = computeBounds(view, startY, startX);
                    this.endX = bound4[0];
                    this.endY = bound4[1];
                    this.duration = 1500;
                    break;
            }

            animatorSet = new AnimatorSet();
            animatorSet.setDuration(duration);
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, StringDecryptor.decrypt(""), startX, endX);
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, StringDecryptor.decrypt(""), startY, endY);
            animatorSet.play(animatorX).with(animatorY);
        }

    }

    // 返回线条动画的终点：[x, y]
    private int[] computeBounds(View v, int top, int left) {
        int[] bound = new int[2];
        int endY = top + left + v.getMeasuredWidth();
        int endX = -v.getMeasuredWidth();
        bound[0] = endX;
        bound[1] = endY;
        return bound;
    }

    private void moveAutoSpeedIcon() {

        autoSpeedView.setVisibility(VISIBLE);

        containerWidth = getResources().getDisplayMetrics().widthPixels - DeviceChecks.dpToPx(getContext(), 32);

        containerHeight = DeviceChecks.dpToPx(getContext(), 204);

        AnimatorSet animatorSet = new AnimatorSet();

        int endX = containerWidth / 2 - DeviceChecks.dpToPx(getContext(), 32);
        int endY = containerHeight / 2 - DeviceChecks.dpToPx(getContext(), 32);

        int startX = containerWidth / 2 - DeviceChecks.dpToPx(getContext(), 32) - containerHeight / 2;
        int startY = containerHeight;

        animatorSet.setDuration(500);
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(autoSpeedView, StringDecryptor.decrypt(""), startX, endX);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(autoSpeedView, StringDecryptor.decrypt(""), startY, endY);
        animatorSet.play(animatorX).with(animatorY);

        animatorSet.start();

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!running.get()) {
                    return;
                }
                float x = autoSpeedView.getX();
                float y = autoSpeedView.getY();
                floatAnimator = new AnimatorSet();
                floatAnimator.setDuration(300);
                ObjectAnimator animatorX = ObjectAnimator.ofFloat(autoSpeedView, StringDecryptor.decrypt(""), x, x - 10, x, x + 10, x + 5);
                animatorX.setRepeatCount(ValueAnimator.INFINITE);
                ObjectAnimator animatorY = ObjectAnimator.ofFloat(autoSpeedView, StringDecryptor.decrypt(""), y, y - 10, y, y + 10, y + 5);
                animatorY.setRepeatCount(ValueAnimator.INFINITE);
                floatAnimator.play(animatorX).with(animatorY);
                floatAnimator.start();
            }
        });
    }

    private void startCountdown() {
        countDownTimer = new CountDownTimer(6000, 60) {
            @Override
            public void onTick(long millisUntilFinished) {
                elapsedSeconds++;
                boostCountText.setText(getResources().getString(R.string.free_memory) + " " + elapsedSeconds + StringDecryptor.decrypt(""));
            }

            @SuppressLint({"", "StringFormatMatches"})
            @Override
            public void onFinish() {
                elapsedSeconds = 0;
                showBoostResult();
                animateSpeedIcon();
            }
        };
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    private void showBoostResult() {
        Random random = new Random();
        int randomSeconds = random.nextInt(20) + 10;
        boostCountText.setText(String.format(getResources().getString(R.string.boost_result), randomSeconds) + StringDecryptor.decrypt(""));
    }

    private void animateSpeedIcon() {
        // 第一个动画：向左下方移动
        AnimatorSet moveSet = new AnimatorSet();
        ObjectAnimator moveLeftX = ObjectAnimator.ofFloat(autoSpeedView, StringDecryptor.decrypt(""), autoSpeedView.getX(), autoSpeedView.getX() - 50);
        ObjectAnimator moveDownY = ObjectAnimator.ofFloat(autoSpeedView, StringDecryptor.decrypt(""), autoSpeedView.getY(), autoSpeedView.getY() + 50);
        moveSet.setDuration(600);
        moveSet.play(moveLeftX).with(moveDownY);
        moveSet.start();

        moveSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // 动画完成后，执行第二个动画：从当前位置移动到右上角外面
                if (floatAnimator != null) {
                    floatAnimator.cancel();
                }
                autoSpeedView.setVisibility(VISIBLE);
                autoSpeedView.measure(0, 0);
                AnimatorSet moveToCornerSet = new AnimatorSet();
                int distance = containerWidth / 2 + containerHeight / 2 - DeviceChecks.dpToPx(getContext(), 32);
                int startX = (int) autoSpeedView.getX();
                int endX = distance;
                int endY = 0 - DeviceChecks.dpToPx(getContext(), 32);
                moveToCornerSet.setDuration(300);
                ObjectAnimator moveToCornerX = ObjectAnimator.ofFloat(autoSpeedView, StringDecryptor.decrypt(""), startX, endX);
                ObjectAnimator moveToCornerY = ObjectAnimator.ofFloat(autoSpeedView, StringDecryptor.decrypt(""), autoSpeedView.getY(), endY);
                moveToCornerSet.play(moveToCornerX).with(moveToCornerY);
                moveToCornerSet.start();

                moveToCornerSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        autoSpeedView.setVisibility(GONE);
                        autoEndSpeedView.setVisibility(VISIBLE);
                        ObjectAnimator rotationY = ObjectAnimator.ofFloat(autoEndSpeedView, View.ROTATION_Y, 0, 360);
                        rotationY.setDuration(1000);
                        rotationY.start();
                        running.set(false);
                    }
                });
            }
        });
    }
}
