package unnamed;

import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.MtgNativeHandler;
import com.skrr.ness.data.AdStyle;

public class MtgAdData extends AdHolder<MtgNativeHandler> {
    /** The campaign the native ad shows. */
    public Campaign campaign;

    public MtgAdData(MtgNativeHandler ad) {
        this.ad = ad;
        this.style = AdStyle.mtg_native;
    }

    @Override
    public Object getAdObject() {
        return ad;
    }

    @Override
    public void load() {
    }
}
