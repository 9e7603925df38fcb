/*
 * Wraps a ready-made AppLovin incentivized interstitial as an AdHolder tagged with the AppLovin
 * rewarded style. The ad and context come in through the constructor. The public listener fields
 * should be set before isAvailable is called, because that call passes them to show.
 */
package unnamed;

import android.content.Context;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.skrr.ness.data.AdStyle;

public class AppLovinRewardedAd extends AdHolder<AppLovinIncentivizedInterstitial> {

    private Context context;

    public AppLovinAdClickListener clickListener;
    public AppLovinAdRewardListener rewardListener;
    public AppLovinAdDisplayListener displayListener;
    public AppLovinAdVideoPlaybackListener videoPlaybackListener;

    public AppLovinRewardedAd(Context context,AppLovinIncentivizedInterstitial ad){
        this.ad=ad;
        this.context=context;
        style= AdStyle.applovin_rewards_vedio;
    }

    /**
     * Nothing is loaded here; the wrapped ad is supplied already created.
     */
    @Override
    public void load() {

    }


    @Override
    public Object getAdObject() {
        return getAd();
    }

    public AppLovinIncentivizedInterstitial getAd(){
        return ad;
    }


    /**
     * Shows the ad with the registered listeners if one is present.
     *
     * @return whether the ad was shown
     */
    @Override
    public boolean isAvailable() {
        // Stays false when no ad was supplied, so nothing is shown.
        boolean out=false;
        if(getAd()!=null){
            // Listeners are read at call time, so any still unset are passed as null.
            getAd().show(context,rewardListener,videoPlaybackListener,displayListener,clickListener);
            out=true;
        }
        return out;
    }
}
