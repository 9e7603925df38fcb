package unnamed;

import android.content.Context;

import com.applovin.nativeAds.AppLovinNativeAd;
import com.skrr.ness.data.AdStyle;

public class AppLovinNativeAdapter extends AdHolder<AppLovinNativeAd> {
    /** Told when the native ad is seen and clicked. */
    public interface ClickListener {
        void onImpression();

        void onClick();
    }

    public final Context context;
    public ClickListener clickListener;

    public AppLovinNativeAdapter(Context context) {
        this.context = context;
        this.style = AdStyle.applovin_native;
    }

    @Override
    public Object getAdObject() {
        return ad;
    }

    @Override
    public void load() {
    }
}
