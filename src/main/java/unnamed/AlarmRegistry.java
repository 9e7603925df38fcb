/*
 * Keeps one process-wide registry that hands out a single Alarm per non-empty name, creating it on
 * first request and caching it in a map.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

public class AlarmRegistry {
    private static AlarmRegistry instance;
    private Context context;
    private HashMap<String, Alarm> alarms = new HashMap<>();

    private AlarmRegistry(Context context){
        Context applicationContext = context.getApplicationContext();
        // Keeps the application context when there is one, so the singleton does not hold the
        // caller's context; otherwise it keeps the context it was given.
        this.context = applicationContext != null ? applicationContext : context;
    }

    /**
     * Only the first call's context is used; later calls return the existing instance whatever
     * context they pass.
     */
    public static synchronized AlarmRegistry getInstance(Context context) {
        if(instance == null){
            instance = new AlarmRegistry(context);
        }

        return instance;
    }

    public Alarm getAlarm(String alarmName){
        Alarm alarm = null;

        // Null or empty names return null and put nothing in the cache.
        if(TextUtils.isEmpty(alarmName)){
            return alarm;
        }

        synchronized (alarms){
            alarm = alarms.get(alarmName);

            if(alarm == null){
                // For name "sync" in package "pkg" the action is "pkg.action.alarm.sync".
                alarm = new Alarm(context, context.getPackageName() + ".action.alarm." + alarmName);
                alarms.put(alarmName, alarm);
            }
        }

        return alarm;
    }
}
