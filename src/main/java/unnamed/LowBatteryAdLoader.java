/*
 * Runs a single ad loader that reacts to battery-change broadcasts, and offers span builders for
 * large numeric labels. getInstance creates the one instance, and onRegister subscribes it to
 * battery events. Each falling level that lands on a listed step clears the reported flag and
 * requests an ad. checkAdAvailable lets one showing through per reset, and logRequest chains
 * straight into tryLoadAd.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;

import com.airbnb.lottie.SceneEvents;
import com.core.R;
import com.core.StringDecryptor;

public class LowBatteryAdLoader extends BaseAdLoader implements SceneEvents.BatteryListener {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    protected static volatile LowBatteryAdLoader instance;

    private int batteryLevel;
    /**
     * Set when an ad passes checkAdAvailable and cleared on a qualifying battery drop, which
     * limits showing to one per drop.
     */
    private boolean reported;

    private LowBatteryAdLoader() {
        adId = 22012;
        adCode = 22013;
        defaultStyles = com.airbnb.lottie.SceneAdStyles.lowBatteryStyles();
        customStyles = com.airbnb.lottie.SceneAdStyles.bannerStyles();
        layoutId = R.layout.sys_sence_layout;
    }

    public static SpannableString buildBigNumberSpan(int value) {
        String txt = value + StringDecryptor.decrypt("");
        // suffixIndex splits the number from its suffix and must be found in txt for the span
        // ranges below to be valid.
        int suffixIndex = txt.indexOf(StringDecryptor.decrypt(""));

        SpannableString sp = new SpannableString(txt);

        // Number in large type face.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(57);
        sp.setSpan(ass, 0, suffixIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // Number in bold.
        StyleSpan bss = new StyleSpan(Typeface.BOLD);
        sp.setSpan(bss, 0, suffixIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // Suffix in small type face.
        ass = new AbsoluteSizeSpan(36);
        sp.setSpan(ass, suffixIndex, txt.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return sp;
    }

    public static int tierForLevel(int level) {
        // Maps a level to tiers 1 to 4, e.g. 25 gives 1, 17 gives 2, 12 gives 3 and 9 gives 4.
        if (level >= 20) {
            return 1;
        }
        if (level >= 15) {
            return 2;
        }
        if (level >= 10) {
            return 3;
        }
        return 4;
    }

    public static CharSequence buildSpannedPair(String left, String right) {
        String pair = left + StringDecryptor.decrypt("") + right + StringDecryptor.decrypt("");
        // sep1 and sep2 are the first matches of the two inserted pieces; the spans are laid on
        // these positions before the marker is stripped.
        int sep1 = pair.indexOf(StringDecryptor.decrypt(""));
        int sep2 = pair.indexOf(StringDecryptor.decrypt(""));
        SpannableString sp = new SpannableString(pair);
        AbsoluteSizeSpan bigSpan;
        AbsoluteSizeSpan smallSpan;

        // leftValue — large
        bigSpan = new AbsoluteSizeSpan(57);
        sp.setSpan(bigSpan, 0, sep1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // separator — small
        smallSpan = new AbsoluteSizeSpan(36);
        sp.setSpan(smallSpan, sep1, sep1 + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        // rightValue — large
        bigSpan = new AbsoluteSizeSpan(57);
        sp.setSpan(bigSpan, sep1 + 1, sep2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // suffix — small
        smallSpan = new AbsoluteSizeSpan(36);
        sp.setSpan(smallSpan, sep2, pair.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        // The marker is deleted from the spanned text, so the spans stay.
        SpannableStringBuilder result = new SpannableStringBuilder(sp);
        String marker = StringDecryptor.decrypt("");
        // An empty marker skips the loop, since indexOf would otherwise match at every position.
        // After each deletion the search resumes at the same index, because the later text has
        // shifted left.
        for (int i = marker.isEmpty() ? -1 : result.toString().indexOf(marker); i >= 0; i = result.toString().indexOf(marker, i)) {
            result.delete(i, i + marker.length());
        }
        return result;
    }

    public static LowBatteryAdLoader getInstance() {
        // The unsynchronized check skips the lock once the instance exists. The second check
        // inside the lock stops two threads from both constructing one.
        if (instance == null) {
            synchronized (LowBatteryAdLoader.class) {
                if (instance == null) {
                    instance = new LowBatteryAdLoader();
                }
            }
        }
        return instance;
    }

    @Override protected boolean checkAdAvailable() {
        // Passes at most once until onBatteryChanged clears reported; later calls return false
        // even when the base check passes.
        if (super.checkAdAvailable()) {
            if (reported) {
                return false;
            }
            reported = true;
            return true;
        }
        return false;
    }

    public boolean isAboveThreshold() {
        // Strictly above 20, so a level of exactly 20 does not count.
        return batteryLevel > 20;
    }

    @Override protected void logRequest() {
        super.logRequest();
        // Each logged request immediately tries to load the ad.
        tryLoadAd();
    }

    @Override protected boolean isCacheable() {
        return true;
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

    @Override protected void onRegister() {
        SceneEvents.getInstance().addBatteryListener(this);
    }

    @Override public void onBatteryChanged(Intent intent) {
        // While resolveAdResponse() is false, levels are neither stored nor acted on.
        if (!resolveAdResponse()) {
            return;
        }
        Bundle extras = intent.getExtras();
        int current = extras.getInt(StringDecryptor.decrypt(""));
        int total = extras.getInt(StringDecryptor.decrypt(""));
        // Percentage by integer division, e.g. 37 of 50 gives 74.
        int level = current * 100 / total;
        // A steady or rising level is stored and never triggers a request.
        if (level >= batteryLevel) {
            batteryLevel = level;
            if (com.calleto.android.AdLogger.isEnabled()) {
                com.calleto.android.AdLogger.log(logTag, StringDecryptor.decrypt("") + batteryLevel);
            }
            return;
        }
        batteryLevel = level;
        if (com.calleto.android.AdLogger.isEnabled()) {
            com.calleto.android.AdLogger.log(logTag, StringDecryptor.decrypt("") + batteryLevel);
        }

        // Request the ad again when a falling value hits one of these steps.
        if (batteryLevel == 80 || batteryLevel == 60 || batteryLevel == 40
                || batteryLevel == 20 || batteryLevel == 15 || batteryLevel == 10
                || batteryLevel == 5) {
            // For example, a drop from 41 to 40 clears reported and requests an ad, while a rise
            // from 39 to 40 takes the earlier return and does not.
            reported = false;
            requestAd(context);
        }
    }
}
