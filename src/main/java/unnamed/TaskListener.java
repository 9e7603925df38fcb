package unnamed;

import com.tornerio.ad.PlaceholderHolder;
import com.tornerio.ad.ValueHolder;

/**
 * Hears the house ad a task request got, or why there is none.
 */
public interface TaskListener {
    void onSuccess(PlaceholderHolder ad);

    void onError(ValueHolder error);
}
