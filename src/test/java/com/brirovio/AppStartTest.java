/*
 * Checks that launching the app yields AppOne as the application with FeatureGate enabled. The
 * launcher intent must resolve to AppActivity, which after setup has its GL surface view and ad
 * layout attached to the window. The second test reports the current pid under a ":remote" process
 * name and expects FeatureGate to be disabled.
 */
package com.brirovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.calleto.android.FeatureGate;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherShowsTheGameViewWithTheAdLayerOverIt() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof AppOne);
        // The static context getter must hand back the same Application Robolectric created.
        assertSame(app, AppOne.getAppContext());
        assertTrue(FeatureGate.isEnabled(app));

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(AppActivity.class.getName(), launch.getComponent().getClassName());
        AppActivity activity = Robolectric.buildActivity(AppActivity.class, launch).setup().get();
        assertSame(activity, AppActivity.getApp());
        // Both views being attached shows the ad layer and the game view share the activity's
        // window.
        assertTrue(activity.getGLSurfaceView().isAttachedToWindow());
        assertTrue(activity.mAdLayout.isAttachedToWindow());
    }

    @Test
    public void otherProcessesSkipTheStart() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        // Only the current pid is listed, now named "<package>:remote", so FeatureGate sees itself
        // in a secondary process.
        info.pid = Process.myPid();
        info.processName = app.getPackageName() + ":remote";
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(Collections.singletonList(info));
        assertFalse(FeatureGate.isEnabled(app));
    }
}
