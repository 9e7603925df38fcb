package com.bumptech.glide.manager;

/**
 * Told when what it watches starts, stops and is destroyed.
 */
interface LifecycleCallbacks {
    void onStart();

    void onStop();

    void onDestroy();
}
