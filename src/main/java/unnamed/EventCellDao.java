/*
 * Stores Event rows in a SQLite table through the helper inherited from BaseDao, as a single
 * lazily created instance. insert writes the type, data, fail count and current time in a
 * transaction and returns the row id or a negative code. query maps matching rows back into Event
 * objects, and updateFailCount rewrites one row's fail_count by id. insert and updateFailCount
 * synchronize on the instance; query does not.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calleto.android.AdLogger;

import java.util.ArrayList;
import java.util.List;

public class EventCellDao extends BaseDao<Event> {

    private static EventCellDao instance = null;

    private EventCellDao(Context appContext) {
        super(appContext);
    }

    /**
     * Returns the shared instance. Only the first caller's context builds it; contexts passed
     * later are ignored.
     */
    static EventCellDao getInstance(final Context appContext) {
        if (instance != null) return instance;
        synchronized (EventCellDao.class) {
            if (instance == null) {
                instance = new EventCellDao(appContext);
            }
        }
        return instance;
    }

    /**
     * Returns -1 for null input and -2 if any exception is thrown. Otherwise it returns
     * db.insert's result, which is the new row id or -1 when SQLite rejects the row.
     */
    public synchronized long insert(Event info) {
        if (info == null) return -1;
        long l;
        SQLiteDatabase db = null;
        try {
            db = helper.getWritableDatabase();
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("type", info.getType());
            values.put("data", String.valueOf(info.getData()));
            values.put("fail_count", info.getFailCount());
            // createTime is stamped from the clock at insert time, not taken from the Event.
            values.put("createTime", System.currentTimeMillis());
            l = db.insert(getTableName(), null, values);
            db.setTransactionSuccessful();
            AdLogger.d(AppContext.TAG, "insertData :" + info.getData());
        } catch (Exception e) {
            AdLogger.e(AppContext.TAG, "insertData Exception!", e);
            l = -2;
        } finally {
            // The transaction is ended only if it was begun. After an exception,
            // setTransactionSuccessful was skipped, so ending it rolls the insert back.
            if (db != null && db.inTransaction())
                try {
                    db.endTransaction();
                } catch (Exception ignore) {
                }
        }
        return l;
    }

    @Override
    public String getTableName() {
        return "EventCellTable";
    }

    @Override
    public List<Event> query(String whereClause,
                             String[] whereArgs,
                             String orderBy,
                             int limit) {
        List<Event> result = new ArrayList<>();
        Cursor c = null;
        try {
            // A positive limit is passed as the LIMIT string, so 5 becomes "5". Zero or a negative
            // value means no limit.
            c = (limit > 0) ? helper.query(getTableName(), null, whereClause,
                    whereArgs, null, null, orderBy, "" + limit)
                    : helper.query(getTableName(), null, whereClause, whereArgs,
                    null, null, orderBy);
            // An empty result gives an empty list. An exception is only logged in debug builds,
            // and the rows read before it are still returned.
            if (c != null && c.moveToFirst()) {
                do {
                    Event info = new Event();
                    info.setId(c.getLong(c.getColumnIndex("id")));
                    info.setType(c.getInt(c.getColumnIndex("type")));
                    info.setData(c.getString(c.getColumnIndex("data")));
                    info.setFailCount(c.getInt(c.getColumnIndex("fail_count")));
                    info.setCreateTime(c.getLong(c.getColumnIndex("createTime")));
                    result.add(info);
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            if (AdLogger.isDebug()) AdLogger.e("getValidData Exception!", e);
        } finally {
            if (c != null)
                c.close();
        }
        return result;
    }

    /**
     * Returns true only when at least one row had the given id.
     */
    synchronized boolean updateFailCount(long id, int fail_count) {
        ContentValues values = new ContentValues();
        values.put("fail_count", fail_count);
        int result = helper.update(getTableName(), values, "id = ?", new String[]{"" + id});
        return result > 0;
    }
}
