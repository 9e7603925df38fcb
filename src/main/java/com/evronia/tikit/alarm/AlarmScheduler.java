package com.evronia.tikit.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.evronia.tikit.StringDecoder;
import com.calleto.android.AdLogger;

import java.util.Calendar;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AlarmScheduler
{
    private static final String TAG = StringDecoder.decode("");
    private AlarmManager alarmManager;
    private ConcurrentHashMap<String, TaskRegistration> registrations;
    private Context appContext;
    private static AlarmScheduler instance = null;

    private class TaskRegistration
    {
        Task task;
        BroadcastReceiver receiver;
        private TaskRegistration( Task task, BroadcastReceiver receiver )
        {
            this.task = task;
            this.receiver = receiver;
        }
    }

    public static synchronized AlarmScheduler getInstance( Context context)
    {
        if( null == instance )
            instance = new AlarmScheduler( context );
        return instance;
    }

    private AlarmScheduler( Context context )
    {
        if( context == null )
            return;

        appContext = context;
        alarmManager = (AlarmManager) context.getSystemService( StringDecoder.decode("") );
        registrations = new ConcurrentHashMap<String, TaskRegistration>();
    }

    public void cancelTask( Task task )
    {
        if( task != null)
            cancelTaskById( task.getId() );
    }

    public void cancelTaskById( String id )
    {
        if( TextUtils.isEmpty(id) )
            return;

        if( registrations != null )
        {
            TaskRegistration reg = null;
            synchronized( registrations )
            {
                reg = registrations.remove( id );
            }

            if( reg != null )
            {
                Task task = reg.task;

                if( task != null )
                {
                    if( AdLogger.isLoggable() )
                        AdLogger.logEvent( TAG, StringDecoder.decode(""), id);

                    task.setCancelled( true );
                    PendingIntent pendingIntent = task.getPendingIntent();
                    if( pendingIntent != null && alarmManager != null )
                        alarmManager.cancel( pendingIntent );

                    task.clear();
                }

                BroadcastReceiver receiver = reg.receiver;
                if( receiver != null )
                    appContext.unregisterReceiver( receiver );
            }
        }

    }

    public void scheduleTask( Task task )
    {
        if(appContext != null && alarmManager != null && task != null && !TextUtils.isEmpty(task.getAction()) )
        {
            if(registrations == null)
                return;

            synchronized( registrations )
            {
                if( !registrations.containsKey( task.getId()))
                    registrations.put( task.getId(), register(task, appContext));
            }

            Intent intent =  new Intent( task.getAction() );
            intent.putExtra(StringDecoder.decode(""), task.getId() );
            PendingIntent pendingIntent = PendingIntent.getBroadcast(appContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            task.setPendingIntent( pendingIntent );

            long trigger = task.getTriggerTime();

            try
            {
                alarmManager.set( AlarmManager.RTC_WAKEUP, trigger, pendingIntent);
            }
            catch( SecurityException e )
            {
                AdLogger.log(TAG, StringDecoder.decode("") );
            }
        }
    }

    private TaskRegistration register( final Task task, Context context )
    {
        BroadcastReceiver receiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive( Context context, Intent intent )
            {
                String action = intent.getAction();
                String id = intent.getStringExtra( StringDecoder.decode("") );

                if(TextUtils.isEmpty(id) || TextUtils.isEmpty( action ) || registrations == null)
                    return;

                TaskRegistration reg = null;

                synchronized( registrations )
                {
                    reg = registrations.get(id);
                }

                if( reg == null )
                    return;

                final Task task = reg.task;

                if( task != null )
                {
                    if( task.isCancelled() )
                       return;

                    if( AdLogger.isLoggable() )
                        AdLogger.logEvent(StringDecoder.decode(""), StringDecoder.decode("" ), id, StringDecoder.decode(""), action );

                    long trigger = 0;

                    if( task.getType() == Task.Type.INTERVAL )
                    {
                        task.markFired();
                        if( task.getInterval() > 0 )
                        {
                            trigger = System.currentTimeMillis() + task.getInterval();
                            task.setTriggerTime(trigger);
                            scheduleTask( task );
                        }
                        else
                        {
                            cancelTask(task);
                        }
                    }
                    else if( task.getType() == Task.Type.DAILY )
                    {
                        // Day task
                        Calendar c = Calendar.getInstance();
                        int wantedHour = task.getHour();
                        int currentHour = c.get(Calendar.HOUR_OF_DAY);
                        int currentMinute = c.get(Calendar.MINUTE);

                        if( wantedHour >= 0 )
                        {
                            if( currentHour == wantedHour && currentMinute < 10)
                            {
                                task.markFired();
                                c.add(Calendar.DAY_OF_MONTH, +1);
                                c.set(Calendar.HOUR_OF_DAY, wantedHour);
                            }
                            else if( currentHour < wantedHour )
                            {
                                c.add(Calendar.HOUR_OF_DAY, wantedHour - currentHour);
                            }
                            else
                            {
                                c.add(Calendar.DAY_OF_MONTH, +1);
                                c.set(Calendar.HOUR_OF_DAY, wantedHour);
                            }

                            c.set(Calendar.MINUTE, 0);
                            c.set(Calendar.SECOND, 0);

                            task.setTriggerTime(c.getTimeInMillis());
                            scheduleTask( task );
                        }
                        else
                        {
                            cancelTask(task);
                        }
                    }
                }
            }
        };

        IntentFilter filter = new IntentFilter( task.getAction() );
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU )
            context.registerReceiver( receiver, filter, Context.RECEIVER_NOT_EXPORTED );
        else
            context.registerReceiver( receiver, filter );
        return new TaskRegistration( task, receiver );
    }

    public void scheduleDailyHours( final String[] hours, String prefix, final Runnable runnable )
    {
        if(registrations == null)
            return;

        synchronized( registrations )
        {
            if( AdLogger.isLoggable() )
                AdLogger.log( TAG, StringDecoder.decode("") );

            boolean remove = false;
            // Remove tasks
            Set<String> keys = registrations.keySet();
            Iterator<String> it = keys.iterator();

            while (it.hasNext())
            {
                String key = it.next();

                if( !key.startsWith(prefix) )
                {
                    if( AdLogger.isLoggable() )
                        AdLogger.log( TAG, StringDecoder.decode("") + key);
                    continue;
                }

                // Check if it's already in our list
                remove = true;

                if( hours != null )
                {
                    for( String hour : hours )
                    {
                        if( TextUtils.equals( prefix + hour, key ) )
                        {
                            remove = false;
                            break;
                        }
                    }
                }

                if( remove )
                {
                    // Not found. remove.
                    if( AdLogger.isLoggable() )
                        AdLogger.log( TAG, StringDecoder.decode("") + key);

                    TaskRegistration reg = registrations.remove( key );

                    if( reg != null )
                    {
                        Task task = reg.task;

                        if( task != null )
                        {
                            task.setCancelled( true );
                            PendingIntent pendingIntent = task.getPendingIntent();
                            if( pendingIntent != null && alarmManager != null )
                                alarmManager.cancel( pendingIntent );

                            task.clear();
                        }

                        BroadcastReceiver receiver = reg.receiver;
                        if( receiver != null )
                            appContext.unregisterReceiver( receiver );
                    }

                    continue;
                }

                if( AdLogger.isLoggable() )
                    AdLogger.log( TAG, StringDecoder.decode("") + key);
            }

            if( AdLogger.isLoggable() )
            {
                AdLogger.log( TAG, StringDecoder.decode("") );
                AdLogger.log( TAG, StringDecoder.decode("") );
            }
            // Add tasks
            if( hours != null )
            {
                for( String hour : hours )
                {
                    try
                    {
                        int h = Integer.parseInt( hour );
                        if( h < 0 || h > 23)
                        {
                            if( AdLogger.isLoggable() )
                                AdLogger.log( TAG, StringDecoder.decode("") + hour);
                            continue;
                        }
                    }
                    catch( Exception e )
                    {
                        if( AdLogger.isLoggable() )
                            AdLogger.log( TAG, StringDecoder.decode("") + hour);
                        continue;
                    }

                    String id = prefix + hour;
                    if( registrations.containsKey(id) )
                    {
                        if( AdLogger.isLoggable() )
                            AdLogger.log(TAG, StringDecoder.decode("") + id);
                    }
                    else
                    {
                        if( AdLogger.isLoggable() )
                            AdLogger.log(TAG, StringDecoder.decode("") + id);

                        Task task = new Task( appContext)
                        {
                            @Override
                            public void markFired()
                            {
                                if(null != runnable) {
                                    runnable.run();
                                }
                            }
                        };
                        task.setType(Task.Type.DAILY);
                        task.setHour( Integer.parseInt(hour) );
                        task.setId(id);
                        task.setAction(id);
                        AlarmScheduler.getInstance( appContext ).scheduleTask(task);
                    }
                }
            }

            if( AdLogger.isLoggable() )
                AdLogger.log(TAG, StringDecoder.decode("") );
        }
    }
}
