package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The server's time: the last time the server gave, moved on by the local clock since then.
 * Without one, the local time.
 */
public class ServerClock {
    private static final ServerClock instance = new ServerClock();
    private SharedPreferences prefs;
    private long serverTime;
    private long localTime;

    public static ServerClock getInstance() {
        return instance;
    }

    public synchronized void init(Context context) {
        prefs = context.getSharedPreferences("server_clock", Context.MODE_PRIVATE);
        serverTime = prefs.getLong("server_time", 0L);
        localTime = prefs.getLong("local_time", 0L);
    }

    public synchronized void setTime(long time) {
        if (time <= 0) {
            return;
        }
        serverTime = time;
        localTime = System.currentTimeMillis();
        if (prefs != null) {
            prefs.edit().putLong("server_time", serverTime).putLong("local_time", localTime).apply();
        }
    }

    public synchronized long now() {
        return serverTime > 0 ? serverTime + System.currentTimeMillis() - localTime : System.currentTimeMillis();
    }

    /** The server time last given. */
    public synchronized long lastServerTime() {
        return serverTime;
    }

    /** The local time when the server time was last given. */
    public synchronized long lastLocalTime() {
        return localTime;
    }
}
