/*
 * Schedules and sends events kept under Priority.common. getDelay gives the wait before sending,
 * or -1 when nothing is queued. execute fetches up to one batch of common events, tops up a short
 * batch with Priority.now events, sets sending and hands the list to the uploader in TaskBase.
 * saveData stores incoming events under the same common priority.
 */
package com.talrabex.watcher.cache;

import android.content.Context;

import com.calleto.android.AdLogger;
import com.calleto.android.NetworkUtils;

import java.util.List;

import org.json.JSONObject;

import unnamed.AppContext;
import unnamed.Event;
import unnamed.EventStore;
import unnamed.StoreConfig;

class NormalTask extends TaskBase {

    NormalTask(Context context, WatcherManager listener) {
        super(context, listener);
    }

    /**
     * 普通事件的执行延迟：
     * 无数据时返回-1；
     * 待发送数量超过最小发送数量时5秒后执行，
     * 否则按网络状态取配置中的延迟
     */
    @Override
    public long getDelay() {
        int pendingCount = getPendingCount();
        if (pendingCount <= 0) {
            AdLogger.d(AppContext.TAG, "[普通任务:无数据]");
            return -1;
        }
        StoreConfig config = getConfig();
        // The choice depends on isNetworkAvailable: any available network picks getWifiDelay, and
        // no network picks getNormalDelay.
        long delay = NetworkUtils.isNetworkAvailable(context) ? getConfig().getWifiDelay() : config
                .getNormalDelay();

        // Only a backlog strictly above the minimum overrides the configured delay. With
        // minSendCount 20, 21 pending events give 5000 ms, while exactly 20 keep the configured
        // delay.
        if (config.getMinSendCount() < pendingCount) {
            delay = 5000;
        }

        AdLogger.d(AppContext.TAG, "[普通任务:准备就绪]");
        return delay;
    }


    @Override
    int getPendingCount() {
        return this.getStorage().count(Priority.common);
    }

    public boolean execute() {
        AdLogger.d(AppContext.TAG, "[普通任务:task]");
        // 最终检查
        if (isRunning()) {
            if (!this.isSending()) {
                StoreConfig config = getConfig();
                EventStore es = getStorage();
                int batchSize = config.getBatchSize();
                List<Event> events = es.fetch(Priority.common, batchSize);
                if (events.size() == 0) {
                    // 症状：当前队列无数据
                    AdLogger.d(AppContext.TAG, "[普通任务:无数据，发送取消]");
                    // With nothing to send, running is cleared here so the task stops, and no
                    // listener callback runs on this path.
                    running = false;
                    return false;
                } else {
                    // 症状：普通数据不足够一次队列，补充实时事件
                    if (events.size() < batchSize) {
                        // For example, batchSize 50 with 30 common events fetched requests 20 now
                        // events to fill the gap.
                        List<Event> events_more = es.fetch(Priority.now, batchSize - events
                                .size());
                        events.addAll(events_more);
                        AdLogger
                                .d(AppContext.TAG, "[普通任务:添加", events_more.size() + "条实时事件]");
                    }
                    AdLogger.d(AppContext.TAG, "[普通任务:总发送", events.size() + "条]");
                    sending = true;
                    upload(events);
                    return true;
                }
            } else {
                AdLogger.d(AppContext.TAG, "[普通任务:重复启动，忽略]");
                return false;

            }
        } else {
            AdLogger.d(AppContext.TAG, "[普通任务:未就绪]");
            return false;
        }
    }

    @Override
    void saveData(JSONObject json) {
        AdLogger.d(AppContext.TAG, "[普通任务:保存数据]");
        getStorage().save(Priority.common, json);
    }

}
