package com.mopub.scene;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import com.core.R;

public class DrinkView extends BaseSceneView {

    public DrinkView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void init() {
        super.init();

        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(getLayoutId(), this, false);
        addView(view);
        bindViews();
    }

    protected int getLayoutId() {
        if (style == STYLE_ONE) {
            return R.layout.magic_activity_dw1;
        } else if (style == STYLE_TWO) {
            return R.layout.magic_activity_dw2;
        } else {
            return R.layout.magic_activity_dw;
        }
    }


    private void bindViews() {
        findViewById(R.id.layout_drink_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.layout_menu_drink_disable).setVisibility(VISIBLE);
            }
        });

        findViewById(R.id.layout_menu_drink_disable).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.layout_menu_drink_disable).setVisibility(GONE);
                if (listener != null) {
                    listener.onClose();
                }
            }
        });

        findViewById(R.id.ll_drink_switch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (findViewById(R.id.layout_menu_drink_disable).getVisibility() == VISIBLE) {
                    findViewById(R.id.layout_menu_drink_disable).setVisibility(GONE);
                } else {
                    if (listener != null) {
                        listener.onActionClick();
                    }
                }
            }
        });

        closeView = findViewById(R.id.iv_drink_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClose();
                }
            }
        });

        adContainer = findViewById(R.id.ad_container);
    }
}
