package com.mopub.scene;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calleto.android.SpHelperPool;

public class BaseSceneView extends FrameLayout {

    protected final int STYLE_ZERO = 0;
    protected final int STYLE_ONE = 1;
    protected final int STYLE_TWO = 2;

    protected Listener listener;
    protected View closeView;
    protected ViewGroup adContainer;

    protected Handler handler;
    public int style = STYLE_ZERO;
    private int playCount = -1;

    public BaseSceneView(@NonNull Context context) {
        super(context);
        init();
    }

    // The stored count cycles through the three styles, one step per detach
    private void loadPlayCount() {
        playCount = SpHelperPool.getDefault(getContext()).getInt(getKey(), 0);
        if (playCount >= 3) {
            playCount = 0;
        }
        style = playCount;
    }

    public ViewGroup getAdViewContainer() {
        return adContainer;
    }

    protected String getKey() {
        return getClass().getName();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        playCount++;
        handler.removeCallbacksAndMessages(null);

        SpHelperPool.getDefault(getContext()).setInt(getKey(), playCount);
    }

    public void setCloseViewVisiable(long delay) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (closeView != null) {
                    closeView.setVisibility(VISIBLE);
                }
            }
        }, delay);
    }

    public void setListerner(Listener listener) {
        this.listener = listener;
    }

    protected void init() {
        loadPlayCount();
        handler = new Handler();
    }

    public interface Listener {
        void onClose();
        void onSave();
        void onSwitch();
        void onActionClick();
    }
}
