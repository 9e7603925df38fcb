/*
 * Times a free-standing event with a Stopwatch and reports it through WatcherManager. resume
 * starts timing at the current wall-clock millisecond and pause stops it. The active flag lets
 * pauseIfActive and resumeIfInactive skip calls that would repeat the current state. finish or a
 * static start method ends the event through reportEvent, which adds the elapsed time, posts the
 * event and hands it back to AppContext.
 */
package unnamed;

import com.talrabex.watcher.cache.Priority;
import com.talrabex.watcher.cache.WatcherManager;
import com.calleto.android.AdLogger;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * A simple timer running event
 */
public class TimerEvent extends BaseEvent {

	private Stopwatch timer;
	
	/**
	 * Starts true, so resumeIfInactive does nothing on a new event until pause has run once.
	 */
	private boolean active = true;
	
	private TimeUnit timeUnit = TimeUnit.MILLISECONDS;
	
	/**
	 * The static starters report at once without touching the timer, so the duration is whatever
	 * has built up so far.
	 */
	public static void startLazy(TimerEvent e) {
		e.reportEvent(Priority.lazy);
	}

	public TimerEvent(int src, String name){
		super(src, name);
	}

	public static void startNow(TimerEvent e) {
		e.reportEvent(Priority.now);
	}

	/**
	 * The duration is added and the event posted only when shouldReport() passes; release and
	 * putBoolean(true) always run. A null priority goes to postEvent.
	 */
	private void reportEvent(Priority priority) {
		if(shouldReport()){
			putNumber("event_duration", getDuration());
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

	public static void startCommon(TimerEvent e) {
		e.reportEvent(Priority.common);
	}

	private Stopwatch getTimer() {
		if(timer == null)
			timer = new Stopwatch(timeUnit);
		return timer;
	}
	
	public void resumeIfInactive() {
		if(!active) {
			resume();
		}
	}
	
	public void resume() {
		getTimer().resume(System.currentTimeMillis());
		active = true;
		if(AdLogger.isLoggable()) {
			AdLogger.info(AppContext.TAG, "计时器", name, "恢复");
		}
	}
	
	public void pause() {
		if(AdLogger.isLoggable()) {
			AdLogger.info(AppContext.TAG, "计时器", name, "暂停");
		}
		getTimer().pause();
		active = false;
	}

	public long getDuration() {
		return getTimer().getElapsed();
	}
	
	/**
	 * Ends the event with the default priority.
	 */
	public void finish() {
		reportEvent(null);
	}

	public void pauseIfActive(){
		if(active) {
			pause();
		}
	}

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

	public TimerEvent putNumber(String key, Number value) {
		super.addNumber(key, value);
		return this;
	}

	public TimerEvent putString(String key, String value){
		super.addString(key, value);
		return this;
	}

	public TimerEvent putDate(String key, Date value){
		super.addDate(key, value);
		return this;
	}

	public TimerEvent putBoolean(boolean value) {
		super.addBoolean(value);
		return this;
	}

	@Override
	public JSONObject toJson() {
		return super.toJson();
	}

}
