package unnamed;

import com.tornerio.ad.HouseAd;
import com.tornerio.ad.ValueHolder;

/**
 * Hears the house ad a task request got, or why there is none.
 */
public interface TaskListener {
    void onSuccess(HouseAd ad);

    void onError(ValueHolder error);
}
