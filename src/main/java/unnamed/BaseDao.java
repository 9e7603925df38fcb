/*
 * Gives the analytics tables one shared SQLite helper over the file analytics.db at schema version
 * 1. Subclasses name their table and turn rows into objects in query, reading and writing through
 * the helper's query and update wrappers. Those wrappers ask for the readable or writable database
 * on each call. The helper creates only the event table, and its upgrade hook is empty, so raising
 * the version would keep the old schema.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

/**
 * A table of the analytics database.
 */
public abstract class BaseDao<T> {
    protected final Helper helper;

    public BaseDao(Context context) {
        // Taking the application context keeps the helper from holding on to whichever activity or
        // service was passed in.
        helper = new Helper(context.getApplicationContext());
    }

    public abstract String getTableName();

    /**
     * whereArgs fill the ? placeholders in whereClause in order; limit caps the number of rows
     * returned.
     */
    public abstract List<T> query(String whereClause, String[] whereArgs, String orderBy, int limit);

    public static class Helper extends SQLiteOpenHelper {

        Helper(Context context) {
            super(context, "analytics.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only when the database file does not exist yet; the id column numbers rows
            // itself, so inserts leave it out.
            db.execSQL("CREATE TABLE EventCellTable (id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, "
                    + "data TEXT, fail_count INTEGER, createTime INTEGER)");
        }

        /**
         * Empty, so a version change neither alters nor drops the existing table.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                            String groupBy, String having, String orderBy) {
            return getReadableDatabase().query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
        }

        public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                            String groupBy, String having, String orderBy, String limit) {
            // SQLite takes the limit as text, for example "50", or "10,50" to skip 10 rows first.
            return getReadableDatabase().query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
        }

        public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
            return getWritableDatabase().update(table, values, whereClause, whereArgs);
        }
    }
}
