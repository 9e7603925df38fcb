/*
 * Keeps ad responses as JSON text in files under a shared base directory, one file per ad
 * position. logAdResponse writes a response's raw JSON to the file named by buildCacheKey, and
 * fetchAdResponse later reads that same file and rebuilds an AdResponse from it, so the two must
 * agree on directory and key. Network loading is handed straight to RequestSender, and the
 * remaining methods only read an already parsed response or compare styles.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.renbezo.ness.NessStrings;
import com.skrr.ness.data.AdStyle;
import com.calleto.android.AdLogger;
import com.calleto.android.FileUtils;
import com.calleto.android.TextUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json解析器
 */
public class AdResponseParser implements AdParser {
    /**
     * Reads the file stored for this position; returns null for empty text or for a parsed
     * response whose isValid is false, otherwise the parsed AdResponse.
     */
    @Override public AdResponse fetchAdResponse(com.skrr.ness.data.AdParams params) {
        String cacheKey = buildCacheKey(params.getPosition());
        String jsonStr = FileUtils.readFile(
                com.skrr.ness.data.StoragePaths.Dirs.basePath,
                cacheKey, true);
        AdLogger.debug(
                NessStrings.lookup(""),
                NessStrings.lookup("") + jsonStr);
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        AdResponse response = null;
        try {
            JSONObject json = new JSONObject(jsonStr);
            response = new AdResponse(json);
            if (response == null || !response.isValid()) {
                return null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            AdLogger.debug(
                    NessStrings.lookup(""),
                    NessStrings.lookup("") + e.toString());
        }
        // If the JSONObject or AdResponse constructor throws, response was never assigned, so null
        // is returned here.
        return response;
    }

    @Override public void loadAd(Context context, com.skrr.ness.data.AdParams adParams, AdLoadCallback callback) {
        RequestSender.sendRequest(context, adParams, callback);
    }

    /**
     * Besides logging, writes the raw JSON to the very file fetchAdResponse reads for the same
     * position, so a later fetch rebuilds this response.
     */
    @Override public void logAdResponse(com.skrr.ness.data.AdParams params, AdResponse response) {
        AdLogger.debug(NessStrings.lookup(""),
                NessStrings.lookup("")
                        + com.skrr.ness.data.StoragePaths.Dirs.basePath
                        + NessStrings.lookup("")
                        + TextUtil.stringify(response.rawJson));

        String cacheKey = buildCacheKey(params.getPosition());
        FileUtils.writeFile(com.skrr.ness.data.StoragePaths.Dirs.basePath,
                cacheKey, TextUtil.stringify(response.rawJson), true);
    }

    @Override public AdConfig getAdParams(AdResponse response) {
        return response.getConfig();
    }

    /**
     * Compares by reference identity, not equals; a null or empty list gives false, and the loop
     * keeps running after a match.
     */
    @Override public boolean containsStyle(List<AdStyle> matchStyles, AdStyle style) {
        boolean ret = false;
        if (matchStyles != null && matchStyles.size() > 0) {
            for (AdStyle s : matchStyles) {
                if (s == style) {
                    ret = true;
                }
            }
        }
        return ret;
    }

    /**
     * The looked-up prefix followed by the position in decimal, so position 12 appends "12" and
     * each position gets its own file name.
     */
    private String buildCacheKey(int position) {
        return NessStrings.lookup("") + position;
    }
}
