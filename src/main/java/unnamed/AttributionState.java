package unnamed;

import android.text.TextUtils;

import com.brirovio.AppOne;
import com.calleto.android.SpHelper;

/**
 * Whether the install conversion has been handled: true once its data is saved.
 */
public class AttributionState {

    public static boolean isDone() {
        return !TextUtils.isEmpty(new SpHelper(AppOne.getAppContext(), ConversionDataStore.PREFS)
                .getString(ConversionDataStore.CONVERSION_DATA, ""));
    }
}
