/*
 * Singleton that shows banner, interstitial and rewarded ads through AppStartup's ad service, and
 * keeps per-slot JSON configs fetched by a ConfigFetcher. init must run before the config methods,
 * because it creates the main-thread Handler, reporter, requester, slot map and preferences. It
 * then reloads saved slot JSON, schedules an 8-hour refresh, and refetches all slots when the
 * version code has risen. Fetch results come in through onResult, are posted to the main looper as
 * message 1, and go through handleMessage, handleResponse and parseSlots. parseSlots stores each
 * slot, saves it and notifies the SlotListener registered for that index. Reward results go to
 * AdBridge with the name kept by the latest showReward.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.idlegame.game.chong.R;
import com.brirovio.AdBridge;
import com.calleto.android.AdLogger;

import org.cocos2dx.javascript.AppActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.evronia.tikit.StringDecoder;
import com.evronia.tikit.alarm.PersistedTask;
import com.calleto.android.ConfigLoader;
import com.calleto.android.NetworkUtils;
import com.calleto.android.PackageUtils;

/**
 * 广告单例
 */
public class AdManager implements RewardListener, ResultListener, Handler.Callback {

	/**
	 * volatile, so the double-checked locking in getInstance cannot hand out an instance that is
	 * only partly constructed.
	 */
	private static volatile AdManager instance;

	/**
	 * The null check runs a second time inside the lock, so two threads that race past the first
	 * check still create only one AdManager.
	 */
	public static AdManager getInstance(){
		if (instance == null) {
			synchronized (AdManager.class) {
				if (instance == null) {
					instance = new AdManager();
				}
			}
		}
		return instance;
	}

	/**
	 * Set by showReward and read by onRewarded. A later showReward overwrites it, so the callback
	 * always reports the most recent name. It is null if a reward arrives before any showReward.
	 */
	private String rewardName;

	private AdManager(){
	}

	/**
	 * banner广告的展示，需要传递展示的目标容器
	 * @param adPositionContainer 目标容器
	 */
	public void showBanner(ViewGroup adPositionContainer) {
		if(AdLogger.isDebug()){
			AdLogger.log("OneRequest", "load2showBanner");
		}
		// All three show methods return early until AppStartup reports ready. The load
		// methods skip this check.
		if (!AppStartup.getState().isReady()) {
			AdLogger.logWarn("OneRequest", "隐私弹窗还没展示");
			return;
		}
		try {
			// Clears the previous banner before the service adds a new one. A failure here, such
			// as a null container, is only printed, and the container is still passed to
			// showBanner below.
			adPositionContainer.removeAllViews();
			adPositionContainer.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The interstitial methods use 1001 and the reward methods use 1003, so each ad type keeps
		// its own position id across load and show.
		AppStartup.getAdService().showBanner(1002, adPositionContainer);
	}

	/**
	 * banner 的隐藏，需要传递隐藏的目标容器
	 * @param adPositionContainer 目标容器
	 */
	public void hideBanner(ViewGroup adPositionContainer) {
		if(AdLogger.isDebug()){
			AdLogger.log("OneRequest", "hideBanner");
		}
		try {
			// Only hides the container and leaves its children in place; the next showBanner
			// removes them.
			adPositionContainer.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 插屏广告的加载
	 * @param activity 当前活动
	 */
	public void loadInterstitial(Activity activity) {
		if(AdLogger.isDebug()){
			AdLogger.log("OneRequest", "loadInterstitial");
		}
		// Unlike loadReward, the interstitial load passes no activity to the service.
		AppStartup.getAdService().loadAd(1001);
	}

	/**
	 * 插屏广告的展示，展示失败时提示无广告
	 *
	 * @param activity 当前活动
	 */
	public void showInterstitial(final Activity activity) {
		if(AdLogger.isDebug()){
			AdLogger.log("OneRequest", "showInterstitial");
		}
		if (!AppStartup.getState().isReady()) {
			AdLogger.logWarn("OneRequest", "隐私弹窗还没展示");
			return;
		}
		// A false return means the service could not show the ad, and the user gets the no-ad
		// toast instead.
		if (!AppStartup.getAdService().showAd(1001, activity)) {
			showNoAdToast();
		}
	}

	/**
	 * 激励视频加载
	 *
	 * @param activity 当前活动
	 */
	public void loadReward(Activity activity) {
		if(AdLogger.isDebug()){
			AdLogger.log("OneRequest", "loadReward");
		}
		AppStartup.getAdService().loadAd(1003, activity);
	}

	/**
	 * 展示激励视频
	 *
	 * @param activity 当前activity
	 * @param rewardName 奖励回调时回传的名称
	 */
	public void showReward(Activity activity, String rewardName) {
		if(AdLogger.isDebug()){
			AdLogger.log("OneRequest", "showReward: " + rewardName);
		}
		if (!AppStartup.getState().isReady()) {
			AdLogger.logWarn("OneRequest", "隐私弹窗还没展示");
			return;
		}
		// Stored before the show call, so the name is already set when the service calls
		// onRewarded.
		this.rewardName = rewardName;
		// Passes this object as the listener, which is how onRewarded and onAdDismissed get called
		// for this show.
		if (!AppStartup.getAdService().showAdWithListener(1003, activity, this)) {
			showNoAdToast();
		}
	}

	@Override
	public void onRewarded(boolean isRewarded) {
		if(AdLogger.isDebug()){
			AdLogger.log("OneRequest", "mReward is rewarded :" + isRewarded);
		}
		AdBridge.onPositionAdReward(rewardName, isRewarded);
	}

	@Override
	public void onAdDismissed() {
		// ad dismiss do nothing
	}

	private void showNoAdToast() {
		// Uses the application from AppActivity rather than the activity passed to the show
		// method, so the toast does not depend on that activity.
		Toast.makeText(AppActivity.getApp(), R.string.show_no_ad, Toast.LENGTH_LONG).show();
	}


    public static final String LOG_TAG = StringDecoder.decode("");

    /**
     * Read by fetchSlots on every fetch, but copied into the requester only once in init. Call
     * setTestMode before init so both agree.
     */
    private boolean testMode;
    private Context appContext;
    /**
     * Created in init on the main looper. While it is null, onResult drops results and
     * onResultWithMessage shows no toast.
     */
    private Handler handler = null;

    /**
     * Parsed config for each slot index, filled from saved preferences and from fetches. It is
     * null before init, so getSlot and getAdAt return null then.
     */
    private HashMap<Integer, JsonConfig> slots;
    /**
     * Holds one listener per index; registering again for the same index replaces the earlier one.
     */
    private HashMap<Integer, SlotListener> listeners;
    /**
     * Run by the periodic task, in list order, after refreshAll.
     */
    private ArrayList<Refreshable> pendingRefreshes = new ArrayList<Refreshable>();
    private ConfigFetcher requester;
    private SharedPreferences prefs;

    /**
     * Static and assigned only in init, so reportEvent, logEvent and reportCode need init to have
     * run first.
     */
    private static ReportCallback reporter;

    public interface SlotListener {
        void onSlotChanged(int index, boolean cache);
    }

    public interface Refreshable {
        void refresh();
    }

    /**
     * The stored code defaults to the current one, so the first run returns false. The current
     * code is always written back, so an upgrade is seen only once. Example: saved 5 and current 6
     * returns true and stores 6; the next call compares 6 with 6 and returns false. A downgrade
     * also returns false.
     */
    private boolean isVersionUpgraded(Context context) {
        int cur = PackageUtils.getVersionCode(context, context.getPackageName());
        int saved = prefs.getInt(StringDecoder.decode(""), cur);
        prefs.edit().putInt(StringDecoder.decode(""), cur).commit();
        return cur > saved;
    }


    /**
     * For each configured index, reads the saved slot JSON, parses it and stores it, then notifies
     * with fromCache true. A missing or empty entry is skipped; malformed JSON is printed and
     * skipped.
     */
    private void loadSavedSlots() {
        for (int i = 0; i < ConfigKeys.indexes.length; i += 1) {
            int index = ConfigKeys.indexes[i];
            String json = prefs.getString(StringDecoder.decode("") + index, null);
            if (!TextUtils.isEmpty(json)) {
                try {
                    JSONObject obj = new JSONObject(json);
                    JsonConfig config = new JsonConfig();
                    config.parseJSON(obj);
                    slots.put(index, config);
                    notifyListener(index, true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void schedulePeriodicRefresh(Context context) {
        // The task refreshes every slot through the singleton, then runs each pending Refreshable.
        PersistedTask task = new PersistedTask(context) {
            @Override
            public void execute() {
                AdManager.getInstance().refreshAll();
                for (Iterator<Refreshable> iter = pendingRefreshes.iterator(); iter.hasNext();) {
                    Refreshable r = iter.next();
                    r.refresh();
                }
                if (AdLogger.isEnabled()) {
                    AdLogger.log(StringDecoder.decode(""),
                        StringDecoder.decode(""));
                }
            }
        };
        // every 8 hours
        long interval = 8 * 3600 * 1000;
        String taskTag = StringDecoder.decode("");
        String taskTitle = StringDecoder.decode("");
        task.scheduleNext(taskTag, interval, taskTitle, StringDecoder.decode(""));
    }


    /**
     * Refetches every slot after an upgrade, so slot JSON saved by an older version is replaced.
     */
    private void handleAppUpgrade(Context context) {
        if (isVersionUpgraded(context)) {
            AdLogger.logText(LOG_TAG,
                StringDecoder.decode(""));
            refreshAll();
        }
    }

    private void applyServerTime(JSONObject json) {
        // A response without the time field passes 0 to ServerClock.
        long serverTime = json.optLong(StringDecoder.decode(""), 0);
        ServerClock.getInstance().setTime(serverTime);
    }

    private static void reportEvent(String slot, String error, String info) {
        reporter.onResult(slot, error, info);
    }

    public static void logEvent(String slot, String error, String info) {
        reporter.onReport(slot, error, info);
    }

    private static void reportCode(int code) {
        reporter.onCode(code);
    }

    /**
     * A null root is invalid; otherwise the response code string must equal the expected value.
     */
    private boolean isValidResponse(JSONObject json) {
        if (json == null) {
            return false;
        }
        String code = json.optString(StringDecoder.decode(""));
        return TextUtils.equals(StringDecoder.decode(""), code);
    }

    /**
     * A null response returns false without reporting. An invalid response or a parse failure goes
     * to onResultWithMessage. The data field holds JSON as a string, so it is read with optString
     * and parsed again. If that field is missing, optString gives an empty string, parsing throws,
     * and the catch reports the failure. The inner code defaults to -2 when absent. handleMessage
     * ignores the return value.
     */
    private boolean handleResponse(String response, int[] indexes, boolean cache) {
        if (response != null) {
            try {
                JSONObject root = new JSONObject(response);
                if (isValidResponse(root)) {
                    applyServerTime(root);
                    String data = root.optString(StringDecoder.decode(""));
                    JSONObject dataContent = new JSONObject(data);
                    int code = dataContent.optInt(StringDecoder.decode(""), -2);
                    AdLogger.log(LOG_TAG, StringDecoder.decode("") + code);
                    reportCode(code);
                    return parseSlots(dataContent, indexes, cache);
                } else {
                    onResultWithMessage("", indexes, cache, StringDecoder.decode(""));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                onResultWithMessage("", indexes, cache, StringDecoder.decode(""));
            }
        }
        return false;
    }

    /**
     * Saves the slot JSON and its timestamp under keys suffixed with the index; isSlotExpired
     * reads that timestamp. A null response removes the saved string, as SharedPreferences treats
     * putString with null as remove. global also stamps one shared timestamp.
     */
    private void saveSlotResponse(int index, String response, boolean global) {
        prefs.edit().putString(StringDecoder.decode("") + index, response).apply();
        prefs.edit().putLong(StringDecoder.decode("") + index, System.currentTimeMillis()).apply();
        if (global) {
            prefs.edit().putLong(StringDecoder.decode(""), System.currentTimeMillis()).apply();
        }
    }

    /**
     * Does nothing until a listener exists for this index, so slots that nobody has registered for
     * are updated silently.
     */
    private void notifyListener(int index, boolean fromCache) {
        if (listeners == null) {
            return;
        }
        if (listeners.size() <= 0) {
            return;
        }
        if (listeners.containsKey(index)) {
            SlotListener listener = listeners.get(index);
            if (listener != null) {
                listener.onSlotChanged(index, fromCache);
            }
        }
    }

    /**
     * Fetches only when the network is up and init has created the requester; otherwise it only
     * logs. The flag given to the fetcher comes back through onResult and reaches saveSlotResponse
     * as global.
     */
    private void fetchSlots(int[] slots, boolean fullFetch) {
        if (NetworkUtils.isNetworkAvailable(appContext)) {
            if (requester != null) {
                if (AdLogger.isEnabled()) {
                    AdLogger.record(LOG_TAG, StringDecoder.decode("") + fullFetch);
                }
                String url = StringDecoder.decode(testMode ? "" : "");
                requester.fetchConfigs(slots, url, fullFetch);
            }
        } else {
            AdLogger.record(LOG_TAG, StringDecoder.decode(""));
        }
    }

    // Stores every slot of the response and reports which slots have a position and which have none.
    private boolean parseSlots(JSONObject res, int[] indexes, boolean cache) {
        // Every entry is parsed, stored, notified and saved, whether or not it has a position. An
        // empty array instead clears each requested index. A missing or empty array ends in
        // onResultWithMessage. Example: slot 3 with first position id 7, and slot 5 with no
        // positions, gives sources "3", one adPosIds pair for 3 and 7, and missing "5".
        JSONArray slotArray = res.optJSONArray(StringDecoder.decode(""));
        String empty = "";
        if (slotArray != null) {
            int count = slotArray.length();
            if (count != 0) {
                StringBuilder missing = new StringBuilder(empty);
                StringBuilder adPosIds = new StringBuilder(empty);
                StringBuilder sources = new StringBuilder(empty);
                StringBuilder resourceIds = new StringBuilder(empty);

                for (int i = 0; i < count; i += 1) {
                    JSONObject slot = slotArray.optJSONObject(i);
                    String slotKey = StringDecoder.decode("");
                    // A slot entry without the index key is stored under 0, because optInt
                    // defaults to 0.
                    int slotIndex = slot.optInt(slotKey);
                    JSONArray positions = slot.optJSONArray(StringDecoder.decode(""));

                    JSONObject pos0 = null;
                    if (positions != null && positions.length() != 0) {
                        pos0 = positions.optJSONObject(0);
                    }
                    if (pos0 != null && pos0.length() != 0) {
                        String mark = adPosIds.toString();
                        String sep = StringDecoder.decode("");
                        // The separator goes only between items, never before the first, and the
                        // same check is used for sources and resourceIds.
                        if (!mark.isEmpty()) {
                            adPosIds.append(sep);
                        }
                        // -1 marks a first position that lacks the id field.
                        int adPosId = pos0.optInt(StringDecoder.decode("").trim(), -1);
                        adPosIds.append(slotIndex + StringDecoder.decode("") + adPosId);

                        if (!sources.toString().isEmpty()) {
                            sources.append(sep);
                        }
                        sources.append(slotIndex);

                        if (!resourceIds.toString().isEmpty()) {
                            resourceIds.append(sep);
                        }
                        resourceIds.append(pos0.optInt(StringDecoder.decode("").trim(), -1));
                    } else {
                        if (!missing.toString().isEmpty()) {
                            missing.append(StringDecoder.decode(""));
                        }
                        missing.append(slotIndex);
                    }

                    // Slots without positions are still stored, so readers can get a config whose
                    // item list is empty.
                    JsonConfig config = new JsonConfig();
                    config.parseJSON(slot);
                    slots.put(slotIndex, config);
                    notifyListener(slotIndex, false);
                    // Saves the config's raw JSON, which loadSavedSlots parses again on the next
                    // init.
                    saveSlotResponse(slotIndex, config.getRawJson().toString(), cache);
                }

                if (AdLogger.isEnabled()) {
                    AdLogger.log(LOG_TAG, StringDecoder.decode("") + missing.toString());

                    AdLogger.log(LOG_TAG, StringDecoder.decode("") + adPosIds.toString());
                    AdLogger.log(LOG_TAG, StringDecoder.decode("") + adPosIds.toString());
                }
                // Reports the found list only when at least one slot had a first position.
                if (!adPosIds.toString().isEmpty()) {
                    if (AdLogger.isEnabled()) {
                        AdLogger.log(LOG_TAG, StringDecoder.decode("") + adPosIds.toString());
                        AdLogger.log(LOG_TAG, StringDecoder.decode("") + sources.toString());
                        AdLogger.log(LOG_TAG, StringDecoder.decode("") + resourceIds.toString());
                    }
                    reportEvent(sources.toString(), adPosIds.toString(), resourceIds.toString());
                }
                if (!missing.toString().isEmpty()) {
                    if (AdLogger.isEnabled()) {
                        AdLogger.log(LOG_TAG, StringDecoder.decode("") + missing.toString());
                    }
                    logEvent("", missing.toString(), StringDecoder.decode(""));
                }
                return true;
            } else {
                // Only the requested indexes are cleared. refreshAll requests every configured
                // index, so after its fetch all of them are removed and their saved JSON is
                // deleted.
                if (indexes != null) {
                    for (int slot : indexes) {
                        slots.remove(slot);
                        notifyListener(slot, false);
                        saveSlotResponse(slot, null, cache);
                    }
                }
            }
        }
        // Reached on the empty-array path, after clearing, and when the array is missing.
        onResultWithMessage(empty, indexes, cache, StringDecoder.decode(empty));
        return true;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only what 1 is handled, matching the message built in onResult. Returning false lets the
        // Handler's own handleMessage run, which does nothing for this plain Handler.
        if (msg.what == 1) {
            String response = (String) msg.obj;
            int[] indexes = msg.getData().getIntArray(StringDecoder.decode(""));
            boolean cache = msg.getData().getBoolean(StringDecoder.decode(""));
            handleResponse(response, indexes, cache);
        }
        return false;
    }

    public JsonConfig getSlot(int slotId) {
        if (slots != null) {
            return slots.get(slotId);
        }
        return null;
    }

    /**
     * Returns null before init, for an unknown slot, or when position is not below the item count.
     * Example: with 2 items, position 2 returns null.
     */
    public <T extends JsonParsable> T getAdAt(int slotId, int position, Class<T> clazz) {
        if (slots != null) {
            JsonConfig config = slots.get(slotId);
            if (config != null) {
                ArrayList<AdItem> items = config.getItems();
                if (items != null) {
                    if (items.size() > position) {
                        AdItem item = items.get(position);
                        if (item != null) {
                            return item.asType(clazz);
                        }
                    }
                }
            }
        }
        return null;
    }

    public <T extends JsonParsable> T getAd(int slotId, Class<T> clazz) {
        // Always reads the first item of the slot.
        JsonParsable ad = getAdAt(slotId, 0, clazz);
        if (AdLogger.isEnabled() && ad != null) {
            AdLogger.recordQuad(LOG_TAG,
                StringDecoder.decode(""),
                ad.toString(),
                StringDecoder.decode("") + slotId);
        }
        return (T) ad;
    }

    public void refreshAll() {
        // fullFetch true covers every configured index, so the shared timestamp in
        // saveSlotResponse is also updated.
        fetchSlots(ConfigKeys.indexes, true);
    }

    public void refreshSlot(int slot) {
        // Fetches one slot with fullFetch false.
        fetchSlots(new int[] { slot }, false );
    }

    /**
     * A null listener is ignored. notifyImmediately fires with fromCache true whenever any slot is
     * loaded, not only the one at this index.
     */
    public void registerListener(int index, SlotListener listener, boolean notifyImmediately) {
        if (listener == null) {
            return;
        }
        if (listeners == null) {
            listeners = new HashMap<Integer, SlotListener>();
        }
        try {
            listeners.put(index, listener);
            if (notifyImmediately) {
                if (slots != null) {
                    if (slots.size() > 0) {
                        listener.onSlotChanged(index, true);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The order matters. Handler, reporter and requester must exist before anything fetches or
     * reports. ConfigKeys.loadIndexes must run before loadSavedSlots, which walks
     * ConfigKeys.indexes. handleAppUpgrade comes last so a refetch can use everything set up
     * above.
     */
    public void init(Context context) {
        appContext = context.getApplicationContext();
        handler = new Handler(Looper.getMainLooper(), this);
        reporter = new DefaultReporter();

        requester = new ConfigFetcher(appContext, this);
        // testMode is copied here, so setTestMode has to be called before init to reach the
        // requester.
        requester.setUseTestUrl(testMode);

        slots = new HashMap<Integer, JsonConfig>();
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        JSONObject jsonConfig = ConfigLoader.load(context);

        ConfigParser parser = ConfigParser.create();
        parser.parseJSON(jsonConfig);
        parser.parseFields(jsonConfig);
        parser.parseEntries(jsonConfig);

        if (AdLogger.isEnabled()) {
            AdLogger.record(LOG_TAG, StringDecoder.decode("") + parser.toString());
        }

        ConfigKeys.loadIndexes(parser);
        ServerClock.getInstance().init(appContext);
        loadSavedSlots();
        schedulePeriodicRefresh(context);
        handleAppUpgrade(context);
    }

    @Override
    public void onResult(String result, int[] indexes, boolean full) {
        if (!TextUtils.isEmpty(result)) {
            if (handler != null) {
                AdLogger.recordDetail(LOG_TAG, StringDecoder.decode(""), result);
                Message msg = handler.obtainMessage(1, result);
                Bundle data = new Bundle();
                // The requested indexes and the flag travel in the message bundle, and
                // handleMessage reads them back with the same keys.
                data.putIntArray(StringDecoder.decode(""), indexes);
                data.putBoolean(StringDecoder.decode(""), full);
                msg.setData(data);
                msg.sendToTarget();
            }
        }
    }

    @Override
    public void onResultWithMessage(String slots, int[] indexes, boolean global, String message) {
        StringBuilder builder = new StringBuilder();
        if (indexes != null) {
            int length = indexes.length;
            for (int i = 0; i < length; i += 1) {
                builder.append(indexes[i]);
                if (i != (length - 1)) {
                    builder.append(StringDecoder.decode(""));
                }
            }
        }
        String errorCode = builder.toString();
        logEvent(slots, errorCode, message);
        if (AdLogger.isEnabled()) {
            AdLogger.logError(LOG_TAG, StringDecoder.decode(""), slots);
            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(appContext,
                            StringDecoder.decode("") + slots,
                            Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    public void setTestMode(boolean b) {
        testMode = b;
    }

    /**
     * The timestamp comes from saveSlotResponse and defaults to 0 when never saved. The absolute
     * value also counts a clock set backwards. Example: saved at 1,000,000 ms, now 4,000,000 ms,
     * duration 3,600,000 ms; the gap of 3,000,000 ms is not greater, so the slot is not expired.
     * Needs init first, because prefs is set there.
     */
    public boolean isSlotExpired(int index, long duration) {
        long lastUpdate = prefs.getLong(StringDecoder.decode("") + index, 0);
        return (Math.abs(System.currentTimeMillis() - lastUpdate) > duration);
    }
}
