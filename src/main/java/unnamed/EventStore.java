/*
 * Stores events in one table through the event DAO, with the priority's ordinal saved as the row's
 * type, so each priority reads back as its own queue. One instance is shared across the process.
 * After an upload, the caller either deletes the batch or records one more failure for each event
 * in it.
 */
package unnamed;

import android.content.Context;
import android.database.DatabaseUtils;

import com.talrabex.watcher.cache.Priority;

import org.json.JSONObject;

import java.util.List;

/**
 * Three queues of stored events, one per priority (kept as the row's type), oldest first.
 */
public class EventStore {
    private static EventStore instance;
    private final EventCellDao dao;

    private EventStore(Context context) {
        dao = EventCellDao.getInstance(context);
    }

    /**
     * Synchronized so that two threads calling on first use build only one store; every later call
     * returns that store, whatever context it passes.
     */
    public static synchronized EventStore getInstance(Context context, boolean multiProcess) {
        if (instance == null) {
            instance = new EventStore(context);
        }
        return instance;
    }

    public long save(Priority priority, JSONObject data) {
        Event event = new Event();
        // The ordinal is what gets stored, so reordering the Priority enum would change which
        // queue existing rows belong to.
        event.setType(priority.ordinal());
        event.setData(data);
        return dao.insert(event);
    }

    public long saveEvent(Priority priority, JSONObject data) {
        return save(priority, data);
    }

    public long saveEvent(Event event) {
        return dao.insert(event);
    }

    public int count(Priority priority) {
        return (int) DatabaseUtils.queryNumEntries(dao.helper.getReadableDatabase(), dao.getTableName(),
                "type = ?", new String[]{String.valueOf(priority.ordinal())});
    }

    public int countEvents(Priority priority) {
        return count(priority);
    }

    public List<Event> fetch(Priority priority, int limit) {
        // With limit 50, this returns the 50 lowest ids of that type, in ascending id order.
        return dao.query("type = ?", new String[]{String.valueOf(priority.ordinal())}, "id ASC", limit);
    }

    public List<Event> getEvents(Priority priority, int limit) {
        return fetch(priority, limit);
    }

    /** Sent events leave the store. */
    public void deleteEvents(List<Event> events) {
        for (Event event : events) {
            deleteById(event.getId());
        }
    }

    /** Events whose upload failed stay, one failure more. */
    public void saveEvents(List<Event> events) {
        for (Event event : events) {
            // The count is raised on the object as well as in the row, so the caller's list
            // matches what is stored.
            event.setFailCount(event.getFailCount() + 1);
            dao.updateFailCount(event.getId(), event.getFailCount());
        }
    }

    public void deleteById(long id) {
        dao.helper.getWritableDatabase().delete(dao.getTableName(), "id = ?", new String[]{String.valueOf(id)});
    }

    public void deleteByIds(long[] ids) {
        for (long id : ids) {
            deleteById(id);
        }
    }
}
