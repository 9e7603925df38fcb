package unnamed;

import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.skrr.ness.data.AdStyle;

public class AppLovinInterstitialAdapter extends AdHolder<AppLovinInterstitialAdDialog> {

	public AppLovinAd loadedAd;

	@Override
	public Object getAdObject() {
		return getDialog();
	}

	public AppLovinInterstitialAdapter(AppLovinInterstitialAdDialog ad) {
		super();
		this.ad = ad;
		style = AdStyle.applovin_interstitial;
	}

	@Override
	public void load() {
		
	}

	/**
	 * Shows the loaded ad when both dialog and ad are present; returns whether it was shown.
	 */
	@Override
	public boolean isAvailable() {
		if(getDialog() != null && loadedAd != null) {
			getDialog().showAndRender(loadedAd);
			return true;
		}
		return false;
	}

	public AppLovinInterstitialAdDialog getDialog() {
		return ad;
	}

}
