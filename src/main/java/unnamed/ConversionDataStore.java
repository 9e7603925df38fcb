package unnamed;

import android.content.Context;

import com.brirovio.AppOne;
import com.calleto.android.SpHelper;

import org.json.JSONObject;

import java.util.Map;

/**
 * Keeps the attribution data AppsFlyer gave: the install conversion and the last app-open
 * attribution, each as JSON text.
 */
public class ConversionDataStore {
    static final String PREFS = "attribution";
    static final String CONVERSION_DATA = "conversion_data";

    public static void saveConversionData(Context context, Map<String, String> data) {
        new SpHelper(context, PREFS).setString(CONVERSION_DATA, new JSONObject(data).toString());
    }

    public static void saveAttributionData(Map<String, String> data) {
        new SpHelper(AppOne.getAppContext(), PREFS).setString("attribution_data", new JSONObject(data).toString());
    }
}
