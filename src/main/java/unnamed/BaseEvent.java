package unnamed;

import org.json.JSONObject;

import java.util.Date;

/**
 * An event from a source (src) under a name; it is sent at most once.
 */
public class BaseEvent extends EventData {
    protected final int src;
    protected String name;
    private boolean sent;

    public BaseEvent(int src, String name) {
        this.src = src;
        this.name = name;
    }

    public BaseEvent addNumber(String key, Number value) {
        put(key, value);
        return this;
    }

    public BaseEvent addString(String key, String value) {
        put(key, value);
        return this;
    }

    public BaseEvent addDate(String key, Date value) {
        put(key, value);
        return this;
    }

    /** True marks the event sent. */
    public BaseEvent addBoolean(boolean value) {
        sent = value;
        return this;
    }

    public boolean shouldReport() {
        return !sent;
    }

    /** Source, name, time stamp and the app's stats. */
    public void prepareReport() {
        put("src", src);
        put("name", name);
        EventProcessor processor = AppContext.getInstance().getEnvironment().getEventProcessor();
        processor.addTimeStamp(this);
        processor.addStats(this);
    }

    public JSONObject toJson() {
        return getJson();
    }
}
