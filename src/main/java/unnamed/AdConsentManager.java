/*
 * Keeps the app's ad-consent state and decides whether a consent dialog must be shown. init loads
 * the ad unit id and two URLs from the SDK config, restores the stored flags, then starts MoPub.
 * When MoPub finishes, resolveGdpr runs on the main thread and the dialog is offered to any
 * activity that showIfNeeded parked meanwhile. All state lives in one singleton whose static
 * getters and setters read and write it, and each setter also persists its flag.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.gogo.desktop.StringCipher;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.calleto.android.AdLogger;
import com.calleto.android.ConfigLoader;
import com.calleto.android.DeviceInfo;
import com.calleto.android.SpHelper;
import com.calleto.android.SpHelperPool;

import java.util.ArrayList;

import org.json.JSONObject;

public class AdConsentManager {
    /**
     * Fixed link targets opened by openFirstLink through openSixthLink; unlike firstConfigUrl and
     * secondConfigUrl they do not depend on the loaded config.
     */
    private static final String firstLinkUrl = StringCipher.decode("");
    private static final String thirdLinkUrl = StringCipher.decode("");
    private static final String fourthLinkUrl = StringCipher.decode("");
    private static final String secondLinkUrl = StringCipher.decode("");
    private static final String fifthLinkUrl = StringCipher.decode("");
    private static final String sixthLinkUrl = StringCipher.decode("");

    /**
     * Preference keys, one for each persisted boolean field below; loadPreferences reads them and
     * the setters and resolveGdpr write them.
     */
    private static final String consentGivenKey = StringCipher.decode("");
    private static final String adGrantedKey = StringCipher.decode("");
    private static final String personalizedAdsKey = StringCipher.decode("");
    private static final String dialogRequiredKey = StringCipher.decode("");
    private static final String consentRequestedKey = StringCipher.decode("");

    /**
     * Upper-case country codes for which the consent dialog is required.
     */
    private static ArrayList<String> countryCodes = new ArrayList<>(28);

    static {
        countryCodes.add(StringCipher.decode(""));
        countryCodes.add(StringCipher.decode(""));
        countryCodes.add(StringCipher.decode(""));

        countryCodes.add(StringCipher.decode(""));
        countryCodes.add(StringCipher.decode(""));
        countryCodes.add(StringCipher.decode(""));
        countryCodes.add(StringCipher.decode(""));
        countryCodes.add(StringCipher.decode(""));
        countryCodes.add(StringCipher.decode(""));
        countryCodes.add(StringCipher.decode(""));
        countryCodes.add(StringCipher.decode(""));
        countryCodes.add(StringCipher.decode(""));
        countryCodes.add(StringCipher.decode(""));
        countryCodes.add(StringCipher.decode(""));
        countryCodes.add(StringCipher.decode(""));
        countryCodes.add(StringCipher.decode(""));
        countryCodes.add(StringCipher.decode(""));
        countryCodes.add(StringCipher.decode(""));

        countryCodes.add(StringCipher.decode(""));
        countryCodes.add(StringCipher.decode(""));
        countryCodes.add(StringCipher.decode(""));
        countryCodes.add(StringCipher.decode(""));

        countryCodes.add(StringCipher.decode(""));
        countryCodes.add(StringCipher.decode(""));
        countryCodes.add(StringCipher.decode(""));
        countryCodes.add(StringCipher.decode(""));
        countryCodes.add(StringCipher.decode(""));
        countryCodes.add(StringCipher.decode(""));

    }

    /**
     * Created when the class loads, so getInstance normally returns it without entering the
     * synchronized block, and the static helpers can use it before init.
     */
    private static AdConsentManager instance = new AdConsentManager();
    /**
     * Set only on the main thread after MoPub initialization finishes; showIfNeeded uses it to
     * choose between showing the dialog now and parking the activity.
     */
    private boolean sdkInitialized;
    private boolean adGranted;
    private boolean personalizedAds;
    private boolean dialogRequired;
    private boolean consentRequested;

    /**
     * Activity parked by showIfNeeded until the SDK callback can show the dialog; setConsent and
     * showConsentDialog clear it so it is not shown twice.
     */
    private Activity pendingActivity;

    private String adUnitId;
    private String firstConfigUrl;
    private String secondConfigUrl;

    private SpHelper prefs;
    private Context appContext;

    private boolean consentGiven;

    private AdConsentManager() {
    }

    public static AdConsentManager getInstance() {
        if (instance == null) {
            synchronized (AdConsentManager.class) {
                if (instance == null) {
                    instance = new AdConsentManager();
                }
            }
        }
        return instance;
    }

    /**
     * Order matters: loadConfig supplies adUnitId for initMoPub, and prefs must be loaded first
     * because resolveGdpr, which can run synchronously in initMoPub's catch, reads
     * consentRequested and writes through prefs.
     */
    public void init(Context context) {
        instance.appContext = context;
        instance.loadConfig(context);
        instance.loadPreferences(context);
        instance.initMoPub(context);
    }

    /**
     * With no config, adUnitId and both URLs stay null; with no links object, adUnitId is kept and
     * the URLs stay null.
     */
    private void loadConfig(Context context) {
        JSONObject sdkcfg = ConfigLoader.load(context);
        if (sdkcfg == null) return;

        adUnitId = sdkcfg.optString(StringCipher.decode("").trim(), "");

        JSONObject linksObj = sdkcfg.optJSONObject(StringCipher.decode(""));
        if (linksObj == null) return;

        firstConfigUrl = linksObj.optString(StringCipher.decode("").trim(), "");
        secondConfigUrl = linksObj.optString(StringCipher.decode("").trim(), "");
    }

    /**
     * The success callback is posted to the main looper so that state changes and the dialog
     * happen on the UI thread. If building or initializing throws, GDPR is resolved at once but
     * sdkInitialized stays false.
     */
    private void initMoPub(final Context context) {
        try {
            SdkConfiguration sdkConfig = new SdkConfiguration.Builder(adUnitId).build();
            MoPub.initializeSdk(context, sdkConfig, new SdkInitializationListener() {
                @Override
                public void onInitializationFinished() {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            resolveGdpr(context);
                            sdkInitialized = true;
                            // Shows the dialog to the activity parked before initialization
                            // finished; with none, showConsentDialog just clears pendingActivity.
                            showConsentDialog(pendingActivity);
                        }
                    });
                }
            });
        } catch (Throwable e) {
            resolveGdpr(context);
        }
    }

    private void loadPreferences(Context context) {
        prefs = SpHelperPool.getDefault(context);
        consentGiven = prefs.getBoolean(consentGivenKey, false);
        adGranted = prefs.getBoolean(adGrantedKey, false);
        personalizedAds = prefs.getBoolean(personalizedAdsKey, false);
        // dialogRequired defaults to true, so until resolveGdpr decides, a first-time user is
        // asked; the other flags default to false.
        dialogRequired = prefs.getBoolean(dialogRequiredKey, true);
        consentRequested = prefs.getBoolean(consentRequestedKey, false);
    }

    private static void openUrl(Context context, String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(StringCipher.decode(""), uri);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if ((context instanceof Activity) == false) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openFirstConfigUrl(Context context) {
        openUrl(context, instance.firstConfigUrl);
    }

    protected static void openSecondConfigUrl(Context context) {
        openUrl(context, instance.secondConfigUrl);
    }

    protected static void openFirstLink(Context context) {
        openUrl(context, firstLinkUrl);
    }

    protected static void openSecondLink(Context context) {
        openUrl(context, secondLinkUrl);
    }

    protected static void openThirdLink(Context context) {
        openUrl(context, thirdLinkUrl);
    }

    protected static void openFourthLink(Context context) {
        openUrl(context, fourthLinkUrl);
    }

    protected static void openFifthLink(Context context) {
        openUrl(context, fifthLinkUrl);
    }

    protected static void openSixthLink(Context context) {
        openUrl(context, sixthLinkUrl);
    }

    public static boolean isAdGranted() {
        return instance.adGranted;
    }

    protected static boolean isPersonalizedAds() {
        return instance.personalizedAds;
    }

    protected static boolean isDialogRequired() {
        return instance.dialogRequired;
    }

    public static boolean hasConsent() {
        return instance.consentGiven;
    }

    /**
     * Stored consent ends the call. Once GDPR has been resolved, in this launch or an earlier one,
     * the dialog is shown at once. Otherwise it is shown if the SDK is ready, or the activity
     * waits for the init callback.
     */
    public static void showIfNeeded(Activity activity) {
        if (instance.consentGiven) return;

        if (instance.consentRequested) {
            showConsentDialog(activity);
        } else if (instance.sdkInitialized) {
            showConsentDialog(activity);
        } else {
            instance.pendingActivity = activity;
        }
    }

    private static void showConsentDialog(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            instance.pendingActivity = null;
            return;
        }

        // When no dialog is required, consent is recorded as given without asking the user.
        if (instance.dialogRequired) {
            new ConsentDialog(activity).show();
        } else {
            setConsent(true);
        }
    }

    /**
     * Sets personal information consent.
     */
    protected static void setConsent(boolean isConsent) {
        // Clearing the parked activity stops the init callback from showing the dialog again after
        // consent is recorded.
        instance.pendingActivity = null;
        instance.consentGiven=isConsent;
        instance.prefs.setBoolean(consentGivenKey, instance.consentGiven);
    }

    /**
     * Decides once whether the consent dialog is required, from MoPub's GDPR flag
     * or, when that is unknown, from the device's country.
     *
     * @param c Context
     */
    private void resolveGdpr(Context c) {
        // The persisted consentRequested flag makes this decision happen once, and later launches
        // reuse the stored flags.
        if (consentRequested == true) return;

        consentRequested = true;
        prefs.setBoolean(consentRequestedKey, consentRequested);

        // Stays null when MoPub cannot tell or the call throws, which sends the decision to the
        // locale check below.
        Boolean gdprApplies = null;

        try {
            gdprApplies = MoPub.getPersonalInformationManager().gdprApplies();
        } catch (Exception e) {
        }

        if (AdLogger.isEnabled()) {
            AdLogger.log(StringCipher.decode(""), StringCipher.decode("") + gdprApplies);
        }

        // When gdprApplies is false, ads are granted, personalized and shown without a dialog;
        // when it is true, only the dialog flag is set and the ad flags keep their stored values.
        if (gdprApplies != null) {
            if (gdprApplies) {
                setDialogRequired(true);
            } else {
                setAdGranted(true);
                setPersonalizedAds(true);
                setDialogRequired(false);
            }
            return;
        }

        String country = c.getResources().getConfiguration().locale.getCountry();

        if (AdLogger.isEnabled()) {
            AdLogger.log(StringCipher.decode(""), StringCipher.decode("") + country);
        }

        // The country is upper-cased before lookup, so "xy" is matched as "XY". A code absent from
        // countryCodes grants ads with no dialog. An empty country, as for a locale without a
        // region, falls through to requiring the dialog.
        if(!TextUtils.isEmpty(country) && !countryCodes.contains(country.toUpperCase())) {
            setAdGranted(true);
            setPersonalizedAds(true);
            setDialogRequired(false);
        } else {
            setDialogRequired(true);
        }
    }

    private static void setDialogRequired(boolean required) {
        instance.dialogRequired = required;
        instance.prefs.setBoolean(dialogRequiredKey, instance.dialogRequired);
    }

    /**
     * @param granted flag to store; it is also passed on to DeviceInfo
     */
    protected static void setAdGranted(boolean granted) {
        instance.adGranted = granted;
        instance.prefs.setBoolean(adGrantedKey, instance.adGranted);
        // DeviceInfo receives appContext, which is set only by init.
        DeviceInfo.setAdGrant(instance.appContext, granted);
    }

    /**
     * @param isPersonalized Whether user wants to opt in to personalized ads
     */
    protected static void setPersonalizedAds(boolean isPersonalized) {
        instance.personalizedAds = isPersonalized;
        instance.prefs.setBoolean(personalizedAdsKey, instance.personalizedAds);
    }
}
