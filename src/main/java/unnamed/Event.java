package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A stored event row: its priority (type), its JSON data and how often its upload failed.
 */
public class Event {
    private long id;
    private int type;
    private JSONObject data = new JSONObject();
    private int failCount;
    private long createTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    /** Text that is not a JSON object leaves an empty one. */
    public void setData(String data) {
        try {
            this.data = new JSONObject(data);
        } catch (JSONException | NullPointerException e) {
            this.data = new JSONObject();
        }
    }

    public int getFailCount() {
        return failCount;
    }

    public void setFailCount(int failCount) {
        this.failCount = failCount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
