package com.bumptech.glide.manager;

/**
 * All three callbacks are deliberately empty.
 */
class EmptyLifecycleCallbacks implements LifecycleCallbacks {
    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }
}
