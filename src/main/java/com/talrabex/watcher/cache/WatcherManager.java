/*
 * Coordinates collecting and uploading analytics events through one process-wide instance.
 * postEvent filters each event, sorts it into now, common or lazy priority, and posts it to a
 * worker TaskHandler. That handler stores the event through the matching task, then calls
 * requestFlush. scheduleSend picks at most one ready task, in the order now, common, lazy. It then
 * arms a countdown of the task's delay plus any backoff, and onNextTask runs that task when the
 * countdown ends. onTaskFinished triggers another flush to drain what remains, while the
 * connectivity receiver allows sending and cancels tasks when the network drops.
 */
package com.talrabex.watcher.cache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.HandlerThread;
import android.os.Process;
import android.text.TextUtils;

import com.calleto.android.AdLogger;
import com.calleto.android.NetworkUtils;

import java.util.List;

import org.json.JSONObject;

import unnamed.PriorityPolicy;
import unnamed.EventStore;
import unnamed.InstallDayPriorityPolicy;
import unnamed.BackoffPolicy;
import unnamed.EventFilter;
import unnamed.ContextUtils;
import unnamed.Event;
import unnamed.EventData;
import unnamed.AppContext;

public class WatcherManager {

    /**
     * volatile so that the double-checked creation in getInstance(Context) publishes a fully built
     * object.
     */
    private static volatile WatcherManager instance;

    private EventFilter eventFilter;

    private PriorityPolicy priorityPolicy;

    private TaskHandler handler;

    private BackoffPolicy backoffPolicy;

    private RealtimeTask nowTask;

    private NormalTask commonTask;

    private LazyTask lazyTask;

    private EventStore eventStore;

    /**
     * Chosen once by loadConfig before anything reads it, and passed on to EventStore.getInstance.
     */
    private boolean multiProcess = false;

    /**
     * Starts false and is set only by the receiver, so scheduleSend refuses to send until a
     * connectivity broadcast reports a network.
     */
    private boolean networkAvailable;

    /**
     * Written in onTaskFinished after each successful upload.
     */
    private long lastSuccessTime = 0;

    private Context appContext;

    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();

            if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                return;
            }

            if (NetworkUtils.isNetworkAvailable(context)) {
                networkAvailable = true;

                AdLogger.log(AppContext.TAG, "[管理器:网络恢复]");
                // On reconnection, backoff is reduced before the flush so the new countdown is
                // shorter.
                decreaseBackoff();
                requestFlush();
            } else {
                networkAvailable = false;

                AdLogger.log(AppContext.TAG, "[管理器:网络断开]");
                // 停止正在执行的任务
                if (nowTask != null) {
                    nowTask.cancel();
                }

                if (commonTask != null) {
                    commonTask.cancel();
                }

                if (lazyTask != null) {
                    lazyTask.cancel();
                }
            }
        }
    };

    private WatcherManager(Context context) {
        // The application context is kept, so the singleton does not hold an Activity.
        appContext = context.getApplicationContext();

        // Must run before getEventStore, which reads multiProcess.
        loadConfig();

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        appContext.registerReceiver(networkReceiver, filter);
    }

    private EventFilter getEventFilter() {
        if (eventFilter == null) {
            eventFilter = AppContext.getInstance().getSettings().getEventFilter();
        }
        return eventFilter;
    }

    private TaskHandler createHandler() {
        // A single low-priority thread runs every handler message, serializing store access.
        HandlerThread worker = new HandlerThread("com.talrabex.watcher.worker", Process.THREAD_PRIORITY_LOWEST);
        worker.start();
        return new TaskHandler(this, worker.getLooper());
    }

    private NormalTask getCommonTask() {
        if (commonTask == null) {
            commonTask = new NormalTask(appContext, this);
        }
        return commonTask;
    }

    private LazyTask getLazyTask() {
        if (lazyTask == null) {
            lazyTask = new LazyTask(appContext, this);
        }
        return lazyTask;
    }

    private void loadConfig() {
        String upProcessName = AppContext.getInstance().getSettings().getUploadConfig().getKey();
        boolean isMainProcess = ContextUtils.isMainProcess(appContext);
        // With no upload process configured, the flag follows whether this is the main process.
        if (TextUtils.isEmpty(upProcessName)) {
            multiProcess = isMainProcess;
        } else {
            // The suffix is appended to the package name, so for a package p and suffix ":up" the
            // process must be named "p:up"; a suffix without the colon throws at construction.
            if (!upProcessName.startsWith(":")) {
                throw new UnsupportedOperationException("json配置文件中up_db_data_process进程名" + upProcessName + "要以:开头");
            }
            String currentProcessName = appContext.getPackageName() + upProcessName;
            if (ContextUtils.isCurrentProcessName(appContext, currentProcessName)) {
                multiProcess = true;
            }
        }
    }

    /**
     * Rejects null data. An event passes when no filter is configured, or when the filter's
     * onEvent returns true.
     */
    private boolean acceptEvent(EventData data) {
        if (data == null) {
            return false;
        }
        if (eventFilter == null) {
            getEventFilter();
        }
        if (eventFilter != null) {
            if (!eventFilter.onEvent(data)) {
                return false;
            }
        }
        return true;
    }

    private BackoffPolicy getBackoffPolicy() {
        if (backoffPolicy == null) {
            backoffPolicy = AppContext.getInstance().getSettings().getBackoffPolicy();
        }
        return backoffPolicy;
    }

    /**
     * Returns null until getInstance(Context) has created the instance.
     */
    public static WatcherManager getInstance() {
        return instance;
    }

    public static WatcherManager getInstance(Context context) {
        if (instance == null) {
            synchronized (WatcherManager.class) {
                if (instance == null) {
                    instance = new WatcherManager(context);
                }
            }
        }
        return instance;
    }

    private PriorityPolicy getPriorityPolicy() {
        if (priorityPolicy == null) {
            priorityPolicy = AppContext.getInstance().getSettings().getPriorityPolicy();
        }

        // Settings may supply no policy; the install-day policy is the default so postEvent always
        // has one.
        if (priorityPolicy == null) {
            priorityPolicy = new InstallDayPriorityPolicy();
        }

        return priorityPolicy;
    }

    void resetBackoff() {
        // Each backoff method does nothing when settings provide no policy.
        if (getBackoffPolicy() == null) {
            return;
        }

        getBackoffPolicy().reset();
    }

    void increaseBackoff() {
        AdLogger.log(AppContext.TAG, "[管理器:应急时间增加]");

        if (getBackoffPolicy() == null) {
            return;
        }

        getBackoffPolicy().increaseBackoff();
    }

    void decreaseBackoff() {
        if (getBackoffPolicy() == null) {
            return;
        }

        getBackoffPolicy().decreaseBackoff();
    }

    public EventStore getEventStore() {
        if (eventStore == null) {
            // Created once, with the process flag fixed by loadConfig.
            eventStore = EventStore.getInstance(appContext, multiProcess);
        }
        return eventStore;
    }

    public void postNowEvent(EventData data) {
        if (acceptEvent(data)) {
            getHandler().sendNowEvent(data.getJson());
        }
    }

    void scheduleSend() {
        AdLogger.log(AppContext.TAG, "");
        // Each flush is dropped while offline; the receiver's requestFlush restarts scheduling
        // once the network returns.
        if (!networkAvailable) {
            AdLogger.log(AppContext.TAG, "auto：[管理器:网络错误，取消]");
            return;
        }

        RealtimeTask nowT = getNowTask();

        // While any task is uploading, no new countdown is armed; onTaskFinished flushes again
        // when it ends.
        if (nowT.isSending()) {
            AdLogger.log(AppContext.TAG, "auto：[管理器:任务繁忙，忽略]");
            return;
        }

        NormalTask commonT = getCommonTask();

        if (commonT.isSending()) {
            AdLogger.log(AppContext.TAG, "auto：[管理器:任务繁忙，忽略]");
            return;
        }

        LazyTask lazyT = getLazyTask();

        if (lazyT.isSending()) {
            AdLogger.log(AppContext.TAG, "auto：[管理器:任务繁忙，忽略]");
            return;
        }

        // A realtime countdown already armed is left alone, so newer common or lazy data cannot
        // replace it.
        if (nowT.isRunning()) {
            AdLogger.log(AppContext.TAG, "auto：[管理器:实时任务准备中，忽略]");
            return;
        }

        long delay;

        TaskBase target;

        delay = nowT.getDelay();

        // Realtime data takes precedence and cancels the other two tasks. Common and lazy are
        // checked only when the task above them has nothing to send.
        if (delay >= 0) {
            AdLogger.log(AppContext.TAG, "auto：[管理器:实时事件可发送]");

            commonT.cancel();
            lazyT.cancel();

            target = nowT;
            // Marking the target running is what makes the guards above skip later flushes until
            // the task is done or cancelled.
            target.running = true;
        } else {
            delay = commonT.getDelay();
            if (delay >= 0) {
                AdLogger.log(AppContext.TAG, "auto：[管理器:普通事件可发送]");
                // Common and lazy are checked for an armed countdown only after they are found
                // ready, unlike the realtime check above.
                if (commonT.isRunning()) {
                    AdLogger.log(AppContext.TAG, "auto：[管理器:普通任务准备中，忽略]");
                    return;
                }
                lazyT.cancel();
                nowT.cancel();
                commonT.running = true;
                target = commonT;
            } else {
                delay = lazyT.getDelay();
                if (delay >= 0) {
                    AdLogger.log(AppContext.TAG, "auto：[管理器:惰性事件可发送]");
                    if (lazyT.isRunning()) {
                        AdLogger.log(AppContext.TAG, "auto：[管理器:惰性任务准备中，忽略]");
                        return;
                    }

                    commonT.cancel();
                    nowT.cancel();
                    lazyT.running = true;
                    target = lazyT;
                } else {
                    AdLogger.log(AppContext.TAG, "auto：[管理器:全部无数据，忽略]");
                    return;
                }
            }
        }

        // 有数据任务就绪,设置handler倒数
        if (delay >= 0) {
            long runtimeDelay;
            if (getBackoffPolicy() != null) {
                // Backoff stretches the wait. For example, a lazy delay of 5000 plus 2000 of
                // backoff arms a 7000 ms countdown.
                runtimeDelay = delay + getBackoffPolicy().getBackoffMillis();
            } else {
                runtimeDelay = delay + 0;
            }
            // The task's hashCode is the code that onNextTask matches to find the task again.
            getHandler().sendDelayedCheck(target.hashCode(), runtimeDelay);
        }
    }

    public void requestFlush() {
        AdLogger.log(AppContext.TAG, "");
        getHandler().sendFlush();
    }

    public void postLazyEvent(EventData data) {
        if (acceptEvent(data)) {
            getHandler().sendLazyEvent(data.getJson());
        }
    }

    /**
     * Synchronized so that concurrent first calls from different threads create only one worker
     * thread and handler.
     */
    public synchronized TaskHandler getHandler() {
        if (handler == null) {
            handler = createHandler();
        }
        return handler;
    }

    public void postCommonEvent(EventData data) {
        if (acceptEvent(data)) {
            getHandler().sendCommonEvent(data.getJson());
        }
    }

    void postEventList(List<Event> events) {
        getHandler().sendEventList(events);
    }

    private RealtimeTask getNowTask() {
        if (nowTask == null) {
            nowTask = new RealtimeTask(appContext, this);
        }
        return nowTask;
    }

    /**
     * The code is compared with each task in turn. If nothing matches, or the matched task returns
     * false, the method flushes again so scheduling restarts instead of stalling.
     */
    void onNextTask(int taskCode) {
        AdLogger.log(AppContext.TAG, "[管理器:onNext]");

        RealtimeTask nowT = getNowTask();
        if (nowT.hashCode() == taskCode) {
            if (nowT.execute()) {
                return;
            }
        }

        LazyTask lazyT = getLazyTask();
        if (lazyT.hashCode() == taskCode) {
            if (lazyT.trySend()) {
                return;
            }
        }

        NormalTask commonT = getCommonTask();
        if (commonT.hashCode() == taskCode) {
            if (commonT.execute()) {
                return;
            }
        }

        requestFlush();
    }

    /**
     * Runs on the worker thread for codes 1 to 3. Any priority other than now or lazy is stored as
     * common.
     */
    void routeEvent(Priority priority, JSONObject data) {
        if (data == null) {
            return;
        }
        if (priority == Priority.now) {
            getNowTask().saveData(data);
        } else if (priority == Priority.lazy) {
            getLazyTask().saveData(data);
        } else {
            getCommonTask().saveData(data);
        }

        // Each stored event triggers a new scheduling pass, so a backlog or a realtime event can
        // be picked up right away.
        requestFlush();
    }

    public void postEvent(EventData data) {
        if (data == null) {
            return;
        }
        // Any priority other than the three known values is treated as common.
        Priority p = getPriorityPolicy().getPriority(data);
        if (p == Priority.now) {
            postNowEvent(data);
        } else if (p == Priority.common) {
            postCommonEvent(data);
        } else if (p == Priority.lazy) {
            postLazyEvent(data);
        } else {
            postCommonEvent(data);
        }
    }

    void postBatch(List<Event> events) {
        getHandler().sendBatch(events);
    }

    void onTaskFinished(boolean isSendSuccess) {
        AdLogger.log(AppContext.TAG, "[管理器:网络任务完成]");
        // Failures leave the timestamp unchanged, but still trigger a flush so the remaining data
        // is rescheduled.
        if (isSendSuccess) {
            lastSuccessTime = System.currentTimeMillis();
        }

        requestFlush();
    }

}
