/*
 * Times an event and reports it through WatcherManager, either bound to one Activity or
 * free-standing. The bound constructor records the activity's hash, names and process and starts
 * the Stopwatch at creation; after that, onActivityPause pauses the timer and onActivityStop
 * reports the event. The static start methods and stop() report only unbound events. Every report
 * goes through reportEvent, which adds the elapsed time and, for bound events, the chosen activity
 * fields, posts at the given priority, then hands the event back to AppContext.
 */
package unnamed;

import android.app.Activity;

import com.talrabex.watcher.cache.Priority;
import com.talrabex.watcher.cache.WatcherManager;
import com.calleto.android.AdLogger;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class ActivityTimerEvent extends BaseEvent {
	
	private boolean reportProcess;
	
	private boolean reportActivity;
	
	private boolean reportLifeTime;
	
	/**
	 * Chooses the reporting path. When true, only onActivityPause and onActivityStop act, and
	 * startLazy, startNow, startCommon and stop return without reporting.
	 */
	private boolean activityBound;
	
	/**
	 * The hashCode of the bound activity; isActivity matches callbacks by this value alone, not by
	 * reference.
	 */
	private int activityHash;
	
	private String processName;
	
	private String activityName;

	private String canonicalName;
	
	private TimeUnit timeUnit;
	
	private Stopwatch timer;
	
	/**
	 * Wall-clock milliseconds, set only by the bound constructor; together with resumeTime it
	 * gives activity_life_time.
	 */
	private long createTime;
	
	private long resumeTime;

	private void pauseTimer() {
		if(AdLogger.isLoggable())
			AdLogger.info(AppContext.TAG, "计时器", name, "暂停");
		getTimer().pause();
	}

	public static void startLazy(ActivityTimerEvent e) {
		if(e.activityBound)
			return;
		e.resumeTime = System.currentTimeMillis();
		e.reportEvent(Priority.lazy);
	}
	
	private Stopwatch getTimer() {
		if(timer == null)
			timer = new Stopwatch(timeUnit);
		return timer;
	}

	public static void startNow(ActivityTimerEvent e) {
		if(e.activityBound)
			return;
		e.resumeTime = System.currentTimeMillis();
		e.reportEvent(Priority.now);
	}

	/**
	 * Fields are added and posted only when shouldReport() passes; the release to AppContext and
	 * putBoolean(true) run either way. A null priority goes to postEvent, and common, now and lazy
	 * each go to their own post method.
	 */
	private void reportEvent(Priority priority) {
		if(shouldReport()){
			this.putNumber("event_duration", getDuration());
			if(activityBound) {
				if(reportProcess){
					this.putString("process_name", processName);
				}
				if(reportActivity){
					this.putString("activity_name", activityName);
					this.putString("canonical_name", canonicalName);
				}
				if(reportLifeTime){
					// Example: created at 1000 ms and stopped at 4500 ms gives 3500.
					this.putNumber("activity_life_time", resumeTime - createTime);
				}
			}
			prepareReport();
			if(priority == null)
				WatcherManager.getInstance().postEvent(this);
			else if(priority == Priority.common)
				WatcherManager.getInstance().postCommonEvent(this);
			else if(priority == Priority.now)
				WatcherManager.getInstance().postNowEvent(this);
			else if(priority == Priority.lazy)
				WatcherManager.getInstance().postLazyEvent(this);
		}
		AppContext.getInstance().release(this);
		putBoolean(true);
	}

	public static void startCommon(ActivityTimerEvent e) {
		if(e.activityBound)
			return;
		e.resumeTime = System.currentTimeMillis();
		e.reportEvent(Priority.common);
	}

	public long getDuration() {
		return getTimer().getElapsed();
	}

	/**
	 * Each addX calls putX, which calls super.addX directly, so nothing loops back into these
	 * overrides and the put forms return this type for chaining.
	 */
	@Override
	public BaseEvent addNumber(String key, Number number) {
		return putNumber(key, number);
	}

	@Override
	public BaseEvent addString(String key, String value){
		return putString(key, value);
	}

	@Override
	public BaseEvent addDate(String key, Date value){
		return putDate(key, value);
	}

	@Override
	public BaseEvent addBoolean(boolean value) {
		return putBoolean(value);
	}

	public void stop() {
		if(!activityBound) {
			resumeTime = System.currentTimeMillis();
			reportEvent(null);
		}
	}
	
	/**
	 * Reports with the default priority, and only for the bound activity; callbacks for other
	 * activities are ignored.
	 */
	public void onActivityStop(Activity activity) {
		if(isActivity(activity.hashCode()) && activityBound) {
			resumeTime = System.currentTimeMillis();
			reportEvent(null);
		}
	}

	public ActivityTimerEvent putNumber(String key, Number value) {
		super.addNumber(key, value);
		return this;
	}

	public ActivityTimerEvent putString(String key, String value){
		super.addString(key, value);
		return this;
	}

	public ActivityTimerEvent putDate(String key, Date value){
		super.addDate(key, value);
		return this;
	}

	public ActivityTimerEvent putBoolean(boolean value) {
		super.addBoolean(value);
		return this;
	}

	@Override
	public JSONObject toJson() {
		return super.toJson();
	}

	public void onActivityPause(Activity activity) {
		if(isActivity(activity.hashCode()) && activityBound) {
			pauseTimer();
		}
	}
	
	public boolean isActivity(int hash) {
		return activityHash == hash;
	}

	protected ActivityTimerEvent() {
		super(0, null);
	}

	/**
	 * Bound to the activity: the timer runs from now and the event goes at that activity's stop.
	 */
	public ActivityTimerEvent(int src, String name, Activity activity, boolean reportProcess,
							  boolean reportActivity, boolean reportLifeTime) {
		super(src, name);
		this.activityHash = activity.hashCode();
		this.processName = ContextUtils.getCurrentProcessName(activity);
		this.activityName = activity.getClass().getSimpleName();
		this.canonicalName = activity.getClass().getCanonicalName();
		this.reportProcess = reportProcess;
		this.reportActivity = reportActivity;
		this.reportLifeTime = reportLifeTime;
		this.timeUnit = TimeUnit.MILLISECONDS;
		this.createTime = System.currentTimeMillis();
		this.activityBound = true;
		// The timer starts from the same millisecond that is stored in createTime.
		getTimer().resume(createTime);
	}
}
