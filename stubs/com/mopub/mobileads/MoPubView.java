/*
 * Stand-in for MoPub's MoPubView (banner): a load shows the plain block and answers loaded;
 * a click on it answers clicked.
 */
package com.mopub.mobileads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import adstub.AdBlock;

public class MoPubView extends FrameLayout {
    private BannerAdListener listener;

    public MoPubView(Context context) {
        super(context);
    }

    /**
     * This stub ignores the id, whereas MoPub's banner loads its ad by it.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdBlock.post(new Runnable() {
            @Override
            public void run() {
                // In this stub every load succeeds with a local block, whereas MoPub's banner
                // fetches a creative and may fail.
                View block = AdBlock.MOPUB.view(getContext());
                block.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onBannerClicked(MoPubView.this);
                        }
                    }
                });
                removeAllViews();
                addView(block, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                if (listener != null) {
                    listener.onBannerLoaded(MoPubView.this);
                }
            }
        });
    }

    public interface BannerAdListener {
        void onBannerLoaded(MoPubView banner);

        void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

        void onBannerClicked(MoPubView banner);

        void onBannerExpanded(MoPubView banner);

        void onBannerCollapsed(MoPubView banner);
    }
}
