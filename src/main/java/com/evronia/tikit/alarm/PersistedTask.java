package com.evronia.tikit.alarm;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public abstract class PersistedTask extends Task
{
    public PersistedTask(Context context )
    {
        super( context );
    }

    public void scheduleNext( String name, long interval, String ourLatestNotificationTime, String id )
    {
        // Set up broadcast listener
        Context context = this.context;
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
}
