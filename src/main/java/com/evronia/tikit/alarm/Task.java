package com.evronia.tikit.alarm;

import android.app.PendingIntent;
import android.content.Context;

public class Task
{
    public enum Type
    {
        INTERVAL, DAILY
    }

    protected Context context;
    private String id;
    private String action;
    private PendingIntent pendingIntent;
    private long triggerTime;
    private long interval;
    private int hour = -1;
    private Type type = Type.INTERVAL;
    private boolean cancelled = false;

    public Task( Context context )
    {
        this.context = context;
    }

    public String getId()
    {
        return id;
    }

    public void setId( String id )
    {
        this.id = id;
    }

    public String getAction()
    {
        return action;
    }

    public void setAction( String action )
    {
        this.action = action;
    }

    public PendingIntent getPendingIntent()
    {
        return pendingIntent;
    }

    public void setPendingIntent( PendingIntent pendingIntent )
    {
        this.pendingIntent = pendingIntent;
    }

    public long getTriggerTime()
    {
        return triggerTime;
    }

    public void setTriggerTime( long triggerTime )
    {
        this.triggerTime = triggerTime;
    }

    public long getInterval()
    {
        return interval;
    }

    public void setInterval( long interval )
    {
        this.interval = interval;
    }

    public int getHour()
    {
        return hour;
    }

    public void setHour( int hour )
    {
        this.hour = hour;
    }

    public Type getType()
    {
        return type;
    }

    public void setType( Type type )
    {
        this.type = type;
    }

    public void setCancelled( boolean cancelled )
    {
        this.cancelled = cancelled;
    }

    public boolean isCancelled()
    {
        return cancelled;
    }

    // The alarm is gone: drop its pending intent.
    public void clear()
    {
        pendingIntent = null;
    }

    // Called each time the alarm goes off.
    public void markFired()
    {
        execute();
    }

    // What the task does; subclasses override it.
    public void execute()
    {
    }
}
