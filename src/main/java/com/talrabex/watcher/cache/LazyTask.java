/*
 * Decides when lazy-priority analytics events should be uploaded, and uploads them in batches.
 * getDelay returns -1 when nothing should be sent, or a wait in milliseconds once the store holds
 * too many lazy events or the configured timeout has passed since the last successful upload.
 * WatcherManager reads that delay to schedule a countdown, then calls trySend, which tops up a
 * short lazy batch with common events. A shared preference holds the start of the timeout window;
 * onSuccess resets it after each upload.
 */
package com.talrabex.watcher.cache;

import android.content.Context;

import com.calleto.android.AdLogger;

import java.util.List;

import org.json.JSONObject;

import unnamed.StoreConfig;
import unnamed.EventStore;
import unnamed.Event;
import unnamed.AppContext;

class LazyTask extends TaskBase {

    LazyTask(Context context, WatcherManager manager) {
        super(context, manager);

    }

    @Override
    long getDelay() {
        // -1 means not ready. Any value of 0 or more is a wait in milliseconds, and
        // WatcherManager.scheduleSend treats it as ready.
        long delay = -1;

        int pendingData = getPendingCount();

        if (pendingData <= 0) {
            AdLogger.log(AppContext.TAG, "[惰性任务:无数据]");
            return delay;
        }

        StoreConfig config = getConfig();

        int maxCacheLimit = config.getMaxCacheCount();

        long maxLazyTime = config.getActiveTimeout();

        // A backlog wins over the timer. With maxCacheCount 100 and 150 pending, this returns 5000
        // even if the timeout has not passed.
        if (maxCacheLimit < pendingData) {
            delay = 5 * 1000;
            AdLogger.log(AppContext.TAG, "[惰性任务:数据积压", pendingData + "", "大于最大缓存配置" + maxCacheLimit + "]");
            AdLogger.log(AppContext.TAG, "[惰性任务:准备就绪]");
            return delay;
        }

        long now = System.currentTimeMillis();

        long lastActiveTime = provider.getPreferences().getLong("last_lazy_task_active_time", 0);
        // The first time, the window starts now, so this call cannot be ready by time for a
        // non-negative timeout; later calls measure from this stored moment.
        if (lastActiveTime == 0) {
            provider.getPreferences().edit().putLong("last_lazy_task_active_time", now).commit();
            lastActiveTime = now;
        }

        // abs also counts a clock set backwards as elapsed time. With a 300000 ms timeout and a
        // window that started 400000 ms ago, the delay is 0.
        if (Math.abs(now - lastActiveTime) > maxLazyTime) {
            delay = 0;
            AdLogger.log(AppContext.TAG, "[惰性任务:准备就绪]");
            return delay;
        }

        AdLogger.log(AppContext.TAG, "[惰性任务:数据量和时间都未满足发送条件]");
        return delay;
    }

    @Override
    int getPendingCount() {
        EventStore store = getStorage();

        return store.countEvents(Priority.lazy);
    }

    public boolean trySend() {
        if (!isRunning()) {
            AdLogger.log(AppContext.TAG, "[惰性任务:未就绪]");
            return false;
        }

        if (isSending()) {
            AdLogger.log(AppContext.TAG, "[惰性任务:重复启动，忽略]");
            return false;
        }


        StoreConfig config = getConfig();

        EventStore store = getStorage();

        int batchSize = config.getBatchSize();

        AdLogger.log(AppContext.TAG, "");

        // The batch is filled with lazy events first. With a batch size of 20 and only 12 lazy
        // events, up to 8 common events are added.
        List<Event> events = store.getEvents(Priority.lazy, batchSize);
        if (events.size() < batchSize) {
            events.addAll(store.getEvents(Priority.common, batchSize - events.size()));
        }

        AdLogger.log(AppContext.TAG, "发送：惰性数据");

        // The flag is set before upload starts, so a second trigger during the upload gets false
        // from the isSending check above.
        sending = true;
        upload(events);

        return true;
    }

    @Override
    public void onSuccess(List<Event> events) {
        super.onSuccess(events);

        // Every onSuccess call restarts the timeout window that getDelay measures.
        provider.getPreferences().edit().putLong("last_lazy_task_active_time", System.currentTimeMillis()).commit();
    }

    @Override
    void saveData(JSONObject data) {
        AdLogger.log(AppContext.TAG, "[惰性任务:保存数据]");
         // Runs on the worker thread when WatcherManager.routeEvent handles a lazy event.
         getStorage().saveEvent(Priority.lazy, data);
    }

}
