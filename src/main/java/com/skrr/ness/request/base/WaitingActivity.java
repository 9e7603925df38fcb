package com.skrr.ness.request.base;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * A blank activity that full-screen ads are loaded and shown from.
 */
public class WaitingActivity extends Activity {
    private static WaitingActivity instance;
    private static final List<Runnable> waiting = new ArrayList<>();

    public static WaitingActivity getInstance() {
        return instance;
    }

    /** Runs the task once this activity is created; true when no other task was waiting. */
    static boolean whenCreated(Runnable task) {
        waiting.add(task);
        return waiting.size() == 1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        List<Runnable> tasks = new ArrayList<>(waiting);
        waiting.clear();
        for (Runnable task : tasks) {
            task.run();
        }
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
