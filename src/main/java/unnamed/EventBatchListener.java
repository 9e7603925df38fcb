package unnamed;

import java.util.List;

/**
 * Hears how an upload of a batch of events went.
 */
public interface EventBatchListener {
    void onEvents(List<Event> events);

    void onEventsForKey(List<Event> events, String reason);
}
