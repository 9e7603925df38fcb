/*
 * Holds string constants that are produced by a decoding call when the class loads, plus a static
 * int array filled from a config parser's items. loadIndexes copies each item's count into the
 * array in item order, replacing any earlier array. When logging is enabled, it logs each value
 * with its position.
 */
package unnamed;

import java.util.ArrayList;

import static com.evronia.tikit.StringDecoder.decode;
import static com.calleto.android.AdLogger.isEnabled;
import static com.calleto.android.AdLogger.log;

public class ConfigKeys {

    public static final String logTag = decode("");
    public static final String textConst1 = decode("");
    public static final String textConst2 = decode("");
    public static final String textConst3 = decode("");
    public static final String textConst4 = decode("");
    public static final String textConst5 = decode("");
    public static final String textConst6 = decode("");
    public static final String textConst7 = decode("");
    public static final String textConst8 = decode("");
    public static final String textConst9 = decode("");
    public static final String textConst10 = decode("");
    public static final String textConst11 = decode("");
    public static final String textConst12 = decode("");
    public static final String textConst13 = decode("");
    public static final String textConst14 = decode("");
    public static final String textConst15 = decode("");
    public static final String textConst16 = decode("");
    public static final String textConst17 = decode("");

    /**
     * Null until loadIndexes runs; afterwards indexes[i] is the count of the i-th config item, and
     * the length matches the item list.
     */
    public static int[] indexes;

    public static void loadIndexes(ConfigParser config) {
        ArrayList<ConfigItem> vals = config.items;
        int total = vals.size();
        // A new array is allocated on every call, so code holding the old reference keeps the old
        // values; an empty item list gives a zero-length array.
        indexes = new int[total];
        for (int i = 0; i < total; i++) {
            ConfigItem val = vals.get(i);
            indexes[i] = val.count;
            // Checked per item, so the message is only built when logging is on.
            if (isEnabled()) {
                log(logTag,
                        decode("") + indexes[i] + decode("") + i);
            }
        }
    }

}
