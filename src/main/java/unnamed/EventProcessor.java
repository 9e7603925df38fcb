package unnamed;

import org.json.JSONObject;

/**
 * Completes events: their time stamp and stats when sent, the device fields before upload.
 */
public abstract class EventProcessor {
    public abstract void addTimeStamp(EventData event);

    public abstract boolean shouldProcess(int src, String eventName);

    public abstract void handleEvent(Event raw, JSONObject params);

    public abstract void addStats(EventData event);
}
