package com.evronia.tikit.alarm;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public abstract class PersistedTask extends Task
{
    private String lastTimeKey;

    public PersistedTask(Context context )
    {
        super( context );
    }

    public void scheduleNext( String name, long interval, String ourLatestNotificationTime, String id )
    {
        lastTimeKey = ourLatestNotificationTime;
        // Set up broadcast listener
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences( context );
        AlarmScheduler scheduler = AlarmScheduler.getInstance( context );

        setAction(name);

        long trigger;
        long offset = interval;
        long currentTime = System.currentTimeMillis();
        long lastTime = mPrefs.getLong(ourLatestNotificationTime, 0);

        if( lastTime == 0 )
        {
            trigger = currentTime + offset;
            markFired();
        }
        else
        {
            trigger = lastTime + offset;
            if( trigger < currentTime )
            {
                trigger = currentTime;
            }
        }

        setTriggerTime( trigger );
        setInterval( interval );
        setId(id);
        scheduler.scheduleTask(this);
    }

    // Keeps the time of this run, read back by the next scheduleNext.
    @Override
    public void markFired()
    {
        PreferenceManager.getDefaultSharedPreferences( context ).edit().putLong( lastTimeKey, System.currentTimeMillis() ).apply();
        super.markFired();
    }
}
