/*
 * Checks that a support fragment's Glide lifecycle passes start, stop and destroy to a registered
 * listener while the fragment follows its host activity, and that it passes on nothing once
 * destroyed. A StringBuilder records each callback in order, so one string comparison covers both
 * the sequence and the count.
 */
package com.bumptech.glide.load.resource;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;

import com.bumptech.glide.manager.LifecycleListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SupportViewFragmentTest {

    @Test
    public void forwardsStartStopDestroyThenReachesNothing() {
        final StringBuilder calls = new StringBuilder();
        SupportViewFragment fragment = new SupportViewFragment();
        fragment.getGlideLifecycle().addListener(new LifecycleListener() {
            public void onStart() { calls.append("start "); }
            public void onStop() { calls.append("stop "); }
            public void onDestroy() { calls.append("destroy "); }
        });
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction().add(fragment, "glide").commitNow();
        // Driving the activity through pause, stop and destroy moves the committed fragment
        // through the same states, which produces the final stop and destroy entries.
        controller.pause().stop().destroy();
        assertEquals("stop start stop destroy ", calls.toString());

        // Calling the fragment's callbacks directly after destruction must leave the record
        // unchanged, so the listener is no longer reached.
        fragment.onStart();
        fragment.onStop();
        assertEquals("stop start stop destroy ", calls.toString());
    }
}
