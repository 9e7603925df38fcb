/*
 * Serializes all event-store writes and upload scheduling on one background looper. WatcherManager
 * calls the send* methods from any thread; each posts a Message whose what code picks the action.
 * handleMessage then runs that action on the worker thread, either against the manager or, for
 * codes 11 to 14, on timer-style event objects. The manager is held only weakly, so queued
 * messages are dropped silently once it has been collected. Because one looper handles everything,
 * store saves, deletes and task checks run one at a time in posting order.
 */
package com.talrabex.watcher.cache;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.calleto.android.AdLogger;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONObject;

import unnamed.AnalyticsEvent;
import unnamed.Event;
import unnamed.ActivityTimerEvent;
import unnamed.TimerEvent;
import unnamed.AppContext;

public class TaskHandler extends Handler {

    /**
     * Weak so that messages still in the queue do not keep the manager alive.
     */
    private WeakReference<WatcherManager> managerRef;

    TaskHandler(WatcherManager manager, Looper looper) {
        super(looper);
        managerRef = new WeakReference<>(manager);
    }

    // 11: stop, 12: start common, 13: start now, 14: start lazy
    private void dispatchEvent(Message msg) {
        if (msg == null) {
            return;
        }

        if (msg.obj == null) {
            return;
        }


        // Code 11 stops or finishes an object in place; codes 12 to 14 hand it to the static start
        // method that matches its priority.
        if (msg.what == 11) {
            if (msg.obj instanceof AnalyticsEvent) {
                ((AnalyticsEvent) msg.obj).stop();
            } else if (msg.obj instanceof TimerEvent) {
                ((TimerEvent) msg.obj).finish();
            } else if (msg.obj instanceof ActivityTimerEvent) {
                ((ActivityTimerEvent) msg.obj).stop();
            }
        } else if (msg.what == 13) {
            if (msg.obj instanceof AnalyticsEvent) {
                AnalyticsEvent.startNow((AnalyticsEvent) msg.obj);
            } else if (msg.obj instanceof TimerEvent) {
                TimerEvent.startNow((TimerEvent) msg.obj);
            } else if (msg.obj instanceof ActivityTimerEvent) {
                ActivityTimerEvent.startNow((ActivityTimerEvent) msg.obj);
            }
        } else if (msg.what == 12) {
            if (msg.obj instanceof AnalyticsEvent) {
                AnalyticsEvent.startCommon((AnalyticsEvent) msg.obj);
            } else if (msg.obj instanceof TimerEvent) {
                TimerEvent.startCommon((TimerEvent) msg.obj);
            } else if (msg.obj instanceof ActivityTimerEvent) {
                ActivityTimerEvent.startCommon((ActivityTimerEvent) msg.obj);
            }
        } else if (msg.what == 14) {
            if (msg.obj instanceof AnalyticsEvent) {
                AnalyticsEvent.startLazy((AnalyticsEvent) msg.obj);
            } else if (msg.obj instanceof TimerEvent) {
                TimerEvent.startLazy((TimerEvent) msg.obj);
            } else if (msg.obj instanceof ActivityTimerEvent) {
                ActivityTimerEvent.startLazy((ActivityTimerEvent) msg.obj);
            }
        }
    }

    void sendLazyEvent(JSONObject data) {
        Message msg = Message.obtain();
        // Code 3 makes handleMessage route the JSON to the lazy task's storage.
        msg.what = 3;
        msg.obj = data;
        sendMessage(msg);
    }

    // 1-3: save event by priority (common, now, lazy), 4-8: event store operations,
    // 9: task countdown, 10: flush, 11-14: timed events
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        AdLogger.log(AppContext.TAG, "收到消息" + msg.what);
        // Returns null once the manager has been garbage collected.
        WatcherManager manager = managerRef.get();

        if (manager == null) {
            return;
        }

        if (msg.what == 10) {
            // A flush does not upload directly; scheduleSend only picks a task and arms the code 9
            // countdown.
            manager.scheduleSend();
        } else if (msg.what == 9) {
            // arg1 carries the hashCode of the task chosen by scheduleSend.
            manager.onNextTask(msg.arg1);
        } else if (msg.what == 1) {
            // Senders must put a JSONObject in obj for codes 1 to 3; any other type fails the cast
            // on the worker thread.
            manager.routeEvent(Priority.common, (JSONObject) msg.obj);
        } else if (msg.what == 2) {
            manager.routeEvent(Priority.now, (JSONObject) msg.obj);
        } else if (msg.what == 3) {
            manager.routeEvent(Priority.lazy, (JSONObject) msg.obj);
        } else if (msg.what == 4) {
            // Unlike the other store codes, the id comes from the message's data Bundle, not from
            // obj.
            manager.getEventStore().deleteById(msg.getData().getLong("id"));
        } else if (msg.what == 6) {
            // Code 6 expects a List of Event, code 7 a single Event, code 5 a long array of ids
            // and code 8 a List of Event.
            manager.getEventStore().saveEvents((List<Event>) msg.obj);
        } else if (msg.what == 7) {
            manager.getEventStore().saveEvent((Event) msg.obj);
        } else if (msg.what == 5) {
            manager.getEventStore().deleteByIds((long[]) msg.obj);
        } else if (msg.what == 8) {
            manager.getEventStore().deleteEvents((List<Event>) msg.obj);
        } else if (msg.what == 11 || msg.what == 12 || msg.what == 13 || msg.what == 14) {
            dispatchEvent(msg);
        }
    }

    void sendEventList(List<Event> events) {
        // Null or empty lists are not posted, so the store never receives an empty save.
        if (events == null) {
            return;
        }
        if (events.size() == 0) {
            return;
        }
        Message msg = Message.obtain();
        msg.what = 6;
        msg.obj = events;
        sendMessage(msg);
    }

    void sendNowEvent(JSONObject data) {
        Message msg = Message.obtain();
        // Code 2 routes the JSON to the realtime task's storage.
        msg.what = 2;
        msg.obj = data;
        sendMessage(msg);
    }

    void sendFlush() {
        Message msg = Message.obtain();
        // Code 10 carries no payload.
        msg.what = 10;
        sendMessage(msg);
    }

    void sendDelayedCheck(int taskCode, long delay) {
        // Only one countdown can be pending at a time: a new check replaces any earlier one, even
        // one armed for a different task.
        removeMessages(9);

        // A negative delay is clamped so the message runs right away rather than being
        // misscheduled.
        delay = Math.max(0, delay);
        Message msg = Message.obtain();
        msg.what = 9;
        msg.arg1 = taskCode;
        sendMessageDelayed(msg, delay);
    }

    void sendBatch(List<Event> events) {
        if (events == null) {
            return;
        }
        // An empty batch is not posted, so no delete runs with nothing in it.
        if (events.size() == 0) {
            return;
        }
        Message msg = Message.obtain();
        msg.what = 8;
        msg.obj = events;
        sendMessage(msg);
    }

    void sendCommonEvent(JSONObject data) {
        Message msg = Message.obtain();
        // Code 1 routes the JSON to the common task's storage.
        msg.what = 1;
        msg.obj = data;
        sendMessage(msg);
    }


}
