package unnamed;

import java.util.List;

/**
 * Hears how an upload of a batch of events went.
 */
public interface EventBatchListener {
    void onSuccess(List<Event> events);

    void onFailure(List<Event> events, String reason);
}
