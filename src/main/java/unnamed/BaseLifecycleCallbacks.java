package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Activity callbacks that do nothing until overridden. The monitor handler calls onComplete when
 * its delay is up, which flushes the timer.
 */
abstract class BaseLifecycleCallbacks implements Application.ActivityLifecycleCallbacks, CompletionCallback {
    protected AppContext appContext;
    protected MonitorHandler monitorHandler;

    BaseLifecycleCallbacks(AppContext appContext, MonitorHandler monitorHandler) {
        this.appContext = appContext;
        this.monitorHandler = monitorHandler;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onComplete() {
        flushTimer();
    }

    public abstract void flushTimer();

    /** The app's foreground time is reported while the analytics config's app_timer_open is on. */
    boolean shouldReportForeground(Activity activity) {
        return appContext.getSettings().getUploadConfig().getSecondary().isAppTimerOpen();
    }
}
