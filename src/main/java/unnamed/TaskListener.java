package unnamed;

import com.tornerio.ad.PlaceholderHolder;
import com.tornerio.ad.ValueHolder;

/**
 * Told how a task request ended.
 */
public interface TaskListener {
    void onSuccess(PlaceholderHolder result);

    void onError(ValueHolder error);
}
