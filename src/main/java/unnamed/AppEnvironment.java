package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.calleto.android.ConfigUtils;

import org.json.JSONObject;

/**
 * What the analytics core runs on: the app context, its preferences, the device fields, the
 * settings file's analytics section and the batching settings.
 */
public class AppEnvironment {
    private final Context context;
    private final SharedPreferences preferences;
    private final AbTest abTest;
    private DeviceInfoProvider deviceInfo;
    private EventProcessor eventProcessor;
    private StoreConfig storeConfig;

    public AppEnvironment(Context context) {
        this.context = context.getApplicationContext();
        preferences = this.context.getSharedPreferences("analytics", Context.MODE_PRIVATE);
        abTest = new AbTest(preferences);
    }

    public Context getContext() {
        return context;
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    public SharedPreferences getPrefs() {
        return preferences;
    }

    public AbTest getAbTest() {
        return abTest;
    }

    public AbTest getAbTestProvider() {
        return abTest;
    }

    public synchronized DeviceInfoProvider getDeviceInfo() {
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfoParams(this);
        }
        return deviceInfo;
    }

    public synchronized EventProcessor getEventProcessor() {
        if (eventProcessor == null) {
            eventProcessor = new DeviceInfoCollector(this);
        }
        return eventProcessor;
    }

    public JSONObject getPrimaryConfig() {
        return ConfigUtils.readJsonConfig(context, "analysdk");
    }

    public synchronized StoreConfig getStoreConfig() {
        if (storeConfig == null) {
            storeConfig = new StoreConfig(new UrlConfig(this));
        }
        return storeConfig;
    }

    /**
     * The A/B test group kept under "ab_test" in the analytics preferences; -1 when none.
     */
    public static class AbTest {
        private final SharedPreferences preferences;

        AbTest(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        public int getGroup() {
            return preferences.getInt("ab_test", -1);
        }

        public int getAbTest() {
            return getGroup();
        }
    }
}
