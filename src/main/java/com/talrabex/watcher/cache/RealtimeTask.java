/*
 * Mirrors the common-priority task for events stored under Priority.now. A single pending event is
 * enough for a fixed 5000 ms delay, and execute fills a batch with now events first, then tops it
 * up with common events. The list is sent through the uploader in TaskBase, whose callbacks clear
 * running and sending.
 */
package com.talrabex.watcher.cache;

import android.content.Context;

import com.calleto.android.AdLogger;

import java.util.List;

import org.json.JSONObject;

import unnamed.AppContext;
import unnamed.Event;
import unnamed.EventStore;
import unnamed.StoreConfig;

class RealtimeTask extends TaskBase {

    RealtimeTask(Context context, WatcherManager listener) {
        super(context, listener);
    }

    @Override
    public long getDelay() {
        // No configuration is read here, unlike the common task: the delay is 5000 ms for any
        // count from 1 up.
        if (getPendingCount() >= 1) {
            AdLogger.d(AppContext.TAG, "[实时任务:准备就绪]");
            return 5000;
        }
        AdLogger.d(AppContext.TAG, "[实时任务:无数据]");

        return -1;
    }

    @Override
    int getPendingCount() {
        return this.getStorage().count(Priority.now);
    }

    public boolean execute() {
        AdLogger.d(AppContext.TAG, "[实时任务:task]");
        if (isRunning()) {
            if (!this.isSending()) {
                StoreConfig config = getConfig();
                EventStore es = getStorage();
                int batchSize = config.getBatchSize();
                List<Event> events = es.fetch(Priority.now, batchSize);
                if (events.size() == 0) {
                    // 症状：当前队列无数据
                    running = false;
                    return false;
                } else {
                    // 症状：实时数据不足够一次队列，补充普通事件
                    if (events.size() < batchSize) {
                        // With batchSize 50 and 10 now events fetched, 40 common events are
                        // requested to fill the rest.
                        List<Event> events_more = es.fetch(Priority.common,
                                batchSize - events.size());
                        events.addAll(events_more);
                        AdLogger.d(AppContext.TAG, "[实时任务:添加", events_more.size() +
                                "条普通事件]");
                    }

                    AdLogger.d(AppContext.TAG, "[实时任务:总发送", events.size() + "条]");
                    // 标记发送中，防止重复发送
                    sending = true;
                    upload(events);
                    return true;
                }
            } else {
                // 上次发送尚未结束
                AdLogger.d(AppContext.TAG, "[实时任务:重复启动，忽略]");
                return false;
            }

        } else {
            AdLogger.d(AppContext.TAG, "[实时任务:未就绪]");
            return false;
        }
    }

    @Override
    void saveData(JSONObject json) {
        AdLogger.d(AppContext.TAG, "[实时任务:保存数据]");
        this.getStorage().save(Priority.now, json);
    }

}
