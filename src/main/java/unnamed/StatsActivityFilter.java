/*
 * Decides which activities count for app-time statistics and which one is the main activity, using
 * activity meta-data from the app's own manifest. The constructor reads the activity list once.
 * Activities flagged statics_app_timer go into the tracked set, and the first one flagged
 * statics_app_main becomes the main activity, with the launcher intent's activity as the fallback.
 * Both checks reject any activity whose intent carries a true jump_from_wai extra.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.calleto.android.AdLogger;

import java.util.HashSet;
import java.util.Set;

public class StatsActivityFilter implements ActivityStateChecker {


    public StatsActivityFilter(Context ctx) {
        try {
            PackageManager pm = ctx.getPackageManager();
            // Both flags are needed: meta-data supplies the per-activity booleans, and activities
            // supplies the array walked below.
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_META_DATA | PackageManager.GET_ACTIVITIES);
            ActivityInfo[] infos = pi.activities;
            for (ActivityInfo info : infos) {
                if (info != null && info.metaData != null) {
                    if (info.metaData.getBoolean("statics_app_timer")) {
                        addTrackedActivity(info.name);
                    }
                    // Field initialisers run before this constructor body, so mainActivityName
                    // starts as null and the first flagged activity wins.
                    if (mainActivityName == null && info.metaData.getBoolean("statics_app_main")) {
                        mainActivityName = info.name;
                    }
                }
            }

            // Uses the launcher activity only when no activity was flagged. If the package lookup
            // fails, the trace is printed and the tracked set stays empty.
            if (mainActivityName == null) {
                Intent launchIntent = pm.getLaunchIntentForPackage(ctx.getPackageName());
                if (launchIntent != null && launchIntent.getComponent() != null) {
                    ComponentName componentName = launchIntent.getComponent();
                    mainActivityName = componentName.getClassName();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public boolean isJumpFromWai(Activity activity) {
        if (activity != null) {
            return hasJumpFromWaiExtra(activity.getIntent());
        }
        return false;
    }

    @Override
    public boolean isMainActivity(Activity activity) {
        // Returns false when no main activity was found, so an app without a flagged or launcher
        // activity never matches.
        return !TextUtils.isEmpty(mainActivityName)
                && activity != null
                && mainActivityName.equals(activity.getComponentName().getClassName())
                && !isJumpFromWai(activity);
    }

    Set<String> trackedActivities = new HashSet<>();
    String mainActivityName;

    public void addTrackedActivity(String activityName) {
        trackedActivities.add(activityName);
        AdLogger.log(AppContext.TAG, "[App时长统计,Activity过滤:" + activityName + "])");
    }

    @Override
    public boolean isTracked(Activity activity) {
        return activity != null
                && trackedActivities.contains(activity.getComponentName().getClassName())
                && !isJumpFromWai(activity);
    }

    public boolean hasJumpFromWaiExtra(Intent intent) {
        if (intent != null) {
            return intent.getBooleanExtra("jump_from_wai", false);
        }
        return false;
    }
}
