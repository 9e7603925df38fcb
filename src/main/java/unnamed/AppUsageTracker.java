/*
 * Follows activity lifecycle callbacks to tell when the app moves between foreground and
 * background. onActivityStarted counts tracked activities and marks a pending foreground entry,
 * and onActivityResumed turns that pending entry into one foreground event. onActivityStopped
 * counts down and reports background when the count reaches zero. Each transition drives the
 * shared "app_timer", the session tracker and message 657 on monitorHandler.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Bundle;

import com.calleto.android.AdLogger;

@TargetApi(14)
class AppUsageTracker extends BaseLifecycleCallbacks {
    private ActivityStateChecker activityFilter;
    /**
     * Net count of started tracked activities; restarts caused by configuration changes are
     * excluded so the count stays balanced.
     */
    private int startedCount = 0;
    private int minResumeInterval;
    /**
     * Set when an activity stops for a configuration change, so its following start does not
     * increment startedCount a second time.
     */
    private boolean changingConfig = false;
    /**
     * Marked on start and consumed by the next qualifying resume, so a foreground entry is
     * reported once even when several activities resume.
     */
    private boolean foregroundPending = false;
    private boolean inForeground = false;

    private long lastBackgroundTime = 0;

    /**
     * Asks AnalyticsSdk once and caches the result. When no checker is provided, a fallback tracks
     * every activity and treats none as main.
     */
    private ActivityStateChecker getActivityFilter() {
        if (activityFilter == null) {
            activityFilter = AnalyticsSdk.getInstance().getActivityChecker();
        }

        if (activityFilter == null) {
            // 如果没有设置ActivityChecker默认采集所有的界面
            activityFilter = new ActivityStateChecker() {
                @Override
                public boolean isMainActivity(Activity activity) {
                    return false;
                }

                @Override
                public boolean isTracked(Activity activity) {
                    return true;
                }
            };
        }
        return activityFilter;
    }

    public AppUsageTracker(AppContext appContext, MonitorHandler monitorHandler) {
        super(appContext, monitorHandler);
    }

    private TimerEvent getTimer() {
        TimerEvent timer = AnalyticsSdk.findTimer(511, "app_timer");
        if (timer == null) {
            timer = AnalyticsSdk.createTimer(511, "app_timer");
        }

        return timer;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (getActivityFilter().isMainActivity(activity)) {
            AnalyticsSdk.startTimer(511, "app_create").resume();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (shouldTrack(activity)) {
            if (foregroundPending && shouldReportForeground(activity)) {
                inForeground = true;

                AdLogger.info(AppContext.TAG, "[App时长统计,进入前台]");

                getTimer().resume();

                // Cancels the message 657 sent on the last background transition, so returning
                // quickly drops that pending work.
                monitorHandler.cancelMessages(657);
                AnalyticsSdk.getSessionTracker().startSession();

                AnalyticsSdk.startTimer(511, "app_show").resume();

                // Reported only when the app was away at least minResumeInterval ms; with 30000, a
                // return after 10000 ms skips "app_resumed".
                if (Math.abs(System.currentTimeMillis() - lastBackgroundTime) >= minResumeInterval) {
                    AnalyticsSdk.startTimer(511, "app_resumed").resume();
                }
            }

            // A resume that did not enter the foreground leaves foregroundPending set for a later
            // resume.
            if (inForeground) {
                foregroundPending = false;
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (shouldTrack(activity)) {
            // 在当前应用所有的页面start事件都执行完后,
            // onResume事件将进入前台事件打上统计的标签,keep onResume方法只打一次
            // 进入应用前台
            if (startedCount == 0 || inForeground == false) {
                foregroundPending = true;
            }
            // 配置变更引起的重启不计入启动计数
            if (changingConfig) {
                changingConfig = false;
            } else {
                // A stop with no counted start can push the count below zero; clamping restarts
                // counting from 0.
                if (startedCount < 0) startedCount = 0;
                startedCount++;
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (shouldTrack(activity)) {
            if (activity.isChangingConfigurations()) {
                changingConfig = true;
            } else {
                startedCount--;

                // Zero started activities means the app went to the background: the timer pauses,
                // message 657 is sent, the session ends and the time is recorded.
                if (startedCount == 0) {
                    // 进入应用后台
                    inForeground = false;
                    getTimer().pause();

                    AdLogger.info(AppContext.TAG, "[App时长统计,进入后台time:" + getTimer().getDuration() + "])");

                    monitorHandler.sendMessage(657, this);
                    AnalyticsSdk.getSessionTracker().endSession();

                    lastBackgroundTime = System.currentTimeMillis();
                }
            }
        }
    }

    @Override
    public void flushTimer() {
        getTimer().finish();
    }

    boolean shouldTrack(Activity activity) {
        return getActivityFilter().isTracked(activity);
    }
}
