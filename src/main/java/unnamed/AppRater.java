package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.calleto.android.AdLogger;
import com.calleto.android.ConfigUtils;

/**
 * The rating prompt's actions: the store page, a feedback mail, the privacy policy (the settings
 * file's "privacy_policy_url").
 */
public class AppRater {

    public static void openStore(Activity activity) {
        open(activity, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
    }

    public static void sendFeedback(Activity activity) {
        open(activity, new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")));
    }

    public static void openPrivacyPolicy(Activity activity) {
        String url = ConfigUtils.getSettings(activity).optString("privacy_policy_url");
        open(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private static void open(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            AdLogger.logError("AppRater", "no app for", intent, e);
        }
    }
}
