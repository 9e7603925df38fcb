/*
 * Holds the shared state and upload plumbing for the two priority tasks. running and sending gate
 * execute in the subclasses. onSuccess and onFailure, on the EventBatchListener handed to this
 * task's EventUploader, clear both flags and report to WatcherManager. Storage and config are
 * fetched lazily on first use and then cached for the task's lifetime.
 */
package com.talrabex.watcher.cache;

import android.content.Context;

import com.calleto.android.AdLogger;

import java.util.List;

import org.json.JSONObject;

import unnamed.AppContext;
import unnamed.AppEnvironment;
import unnamed.Event;
import unnamed.EventBatchListener;
import unnamed.EventStore;
import unnamed.EventUploader;
import unnamed.StoreConfig;

abstract class TaskBase implements EventBatchListener {

    Context context;
    WatcherManager listener;

    boolean running = false;
    boolean sending = false;
    AppEnvironment provider;
    private EventUploader uploader;

    private StoreConfig config;
    private EventStore storage;

    TaskBase(Context context,WatcherManager listener) {
        this.context = context;
        this.listener = listener;
        provider = AppContext.getInstance().getEnvironment();
        uploader = new EventUploader(this);
    }

    public void cancel(){
        // Only a running task is cancelled. sending is left untouched, so an upload in progress
        // still ends through onSuccess or onFailure.
        if(running){
            running = false;
            AdLogger.d(AppContext.TAG, "任务取消");
        }
    }

    abstract long getDelay();

    boolean isRunning() {
        return running;
    }

    abstract int getPendingCount();

    boolean isSending() {
        return sending;
    }

    // region handler


    public EventStore getStorage() {
        if (storage == null) {
            storage = listener.getEventStore();
        }
        return storage;
    }

    void upload(List<Event> eventList) {
        uploader.upload(eventList);
    }

    StoreConfig getConfig() {
        if (config == null) {
            config = provider.getStoreConfig();
        }
        return config;
    }
    // endregion

    @Override
    public void onSuccess(List<Event> eventList) {
        AdLogger.d(AppContext.TAG, "onSucess()");
        listener.postBatch(eventList);
        listener.resetBackoff();
        // The flags are cleared before onTaskFinished, so any execute reached from inside that
        // callback already sees sending as false.
        running = false;
        sending = false;
        listener.onTaskFinished(true);
    }

    @Override
    public void onFailure(List<Event> eventList, String key) {
        AdLogger.d(AppContext.TAG, "onFailure():" + key);
        // 事件发送失败
        listener.postEventList(eventList);
        listener.increaseBackoff();
        // Failure takes the same reset path as success, after handing the batch to postEventList.
        running = false;
        sending = false;
        listener.onTaskFinished(false);
    }

    abstract void saveData(JSONObject jsonObject);

}
