/*
 * Robolectric tests of PackageUtils.startServiceIfNotRunning, which starts a service of this app
 * by class name only when ActivityManager does not list it as running, and of
 * RunTimePermissionUtils, which asks for permissions through its PermissionActivity and reports
 * the outcome to a listener. askForCamera drives that activity by hand: request starts it, and the
 * test builds it from the started intent, optionally grants CAMERA in the shadow and then delivers
 * the result.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.calleto.android.permission.RunTimePermissionUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServiceStartAndPermissionTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void ownServiceStartsOnlyWhenNotRunning() {
        String name = "com.example.KitService";
        // With no running services the call returns true and starts an intent whose component is
        // this package plus the given class name, an intent that isStartedFromKit recognises.
        assertTrue(PackageUtils.startServiceIfNotRunning(app, name));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(new ComponentName(app.getPackageName(), name), started.getComponent());
        assertTrue(PackageUtils.isStartedFromKit(started));

        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app.getPackageName(), name);
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // Once the shadow ActivityManager lists the service as running, the same call returns
        // false, as does a null name, and neither starts anything.
        shadowOf(am).setServices(Collections.singletonList(running));
        assertFalse(PackageUtils.startServiceIfNotRunning(app, name));
        assertFalse(PackageUtils.startServiceIfNotRunning(app, null));
        assertNull(shadowOf(app).getNextStartedService());
    }

    /**
     * Static so the anonymous listener can append to it; it outlives a single test and is cleared
     * at the start of runtimePermissionsReportGrantedAndDenied.
     */
    private static final List<String> results = new ArrayList<>();

    private static final RunTimePermissionUtils.PermissionResultListener listener =
            new RunTimePermissionUtils.PermissionResultListener() {
                public void onGranted(List<String> granted) { results.add("granted " + granted); }
                public void onDenied(List<String> forever, List<String> denied) { results.add("denied " + forever + denied); }
                public void onFinish() { results.add("finish"); }
            };

    private void askForCamera(boolean grant) {
        RunTimePermissionUtils.request(app, new String[]{Manifest.permission.CAMERA}, listener);
        Intent intent = shadowOf(app).getNextStartedActivity();
        RunTimePermissionUtils.PermissionActivity activity =
                Robolectric.buildActivity(RunTimePermissionUtils.PermissionActivity.class, intent).setup().get();
        // During setup the activity itself requested CAMERA, which the shadow records.
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        if (grant) {
            // Granting in the shadow keeps the app's permission state in line with the result
            // delivered next.
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        }
        // Request code 1 with one result per permission; the activity finishes once it has handled
        // it.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA},
                new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        assertTrue(activity.isFinishing());
    }

    @Test
    public void runtimePermissionsReportGrantedAndDenied() {
        results.clear();
        askForCamera(false);
        askForCamera(true);
        // A denial lists CAMERA in both the forever and the denied lists, a grant lists it as
        // granted, and each request ends with finish.
        assertEquals("[denied [android.permission.CAMERA][android.permission.CAMERA], finish, "
                + "granted [android.permission.CAMERA], finish]", results.toString());
    }
}
