package com.obsadex.task;

import android.content.Context;

import com.mintegral.msdk.base.common.e.a;

import unnamed.TaskRunner;

/**
 * 任务管理: 任务在后台线程执行, 完成后通知监听者
 */
public final class TaskManager {
    private static TaskManager instance;
    private final TaskLoader taskLoader = new TaskLoader();

    public static synchronized TaskManager getInstance(Context context) {
        if (instance == null) {
            instance = new TaskManager();
        }
        return instance;
    }

    public final TaskLoader getTaskLoader() {
        return taskLoader;
    }

    public static final class TaskLoader {
        public final void execute(final a task, final a.b listener) {
            TaskRunner.execute(new Runnable() {
                @Override
                public void run() {
                    task.a();
                    listener.a(a.a_2.e);
                }
            });
        }
    }
}
