/*
 * Reads the referrer extra from a broadcast, classifies it by ad markers, utm_source or pid, and
 * records the chosen source and campaign in BuyUserStore through one of four tiered update
 * methods. The tiers guard one another: the first writes only while isBuyUser is false, the second
 * while isSecondBuyUser is false or when forced, the third only when neither the second nor the
 * third flag is set, and the fourth only when none of the second, third or fourth flags is set.
 * After classifying, onReceive tracks the raw referrer, notifies the static listener, and hands
 * the intent to AnalyticsReceiver.
 */
package com.ralronex.wheel.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.apps.analytics.AnalyticsReceiver;
import com.calleto.android.AdLogger;

import unnamed.BuyUserStore;
import unnamed.ReferrerListener;
import unnamed.ReferrerTracker;

/**
 * 接收 referrer 广播，并按来源更新买量状态
 */
public class GaReferReceiver extends BroadcastReceiver {
    /**
     * Read once when the class loads, so changing AdLogger's debug state later does not affect
     * this receiver.
     */
    private static final boolean debug = AdLogger.isDebug();

    /**
     * Shared by every receiver instance. It is notified right after classification and, when state
     * changed, again after a delay; null means nobody is notified.
     */
    public static ReferrerListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent ends processing before any tracking, listener call or AnalyticsReceiver
        // forwarding.
        if (intent == null) {
            return;
        }
        if (debug) {
            AdLogger.log("GaReferReceiver",
                    "GaReferReceiver::onReceive intent = " + intent.toString());
        }
        // Null when the extra is absent. The utm and pid helpers return null for both null and
        // empty input, so either case reaches the no-utm_source branch below.
        String referer = intent.getStringExtra("referrer");
        boolean needDelay = false;
        if (debug) {
            AdLogger.log("GaReferReceiver", "GaReferReceiver::onReceive referer = " + referer);
        }
        // Once the first-tier flag is set, the whole broadcast is dropped: no tracking, no
        // listener call and no AnalyticsReceiver forwarding.
        if (BuyUserStore.isBuyUser()) {
            AdLogger.log("GaReferReceiver", "GaReferReceiver:isBuyUser");
            return;
        }
        // 是否是google ad
        if (!TextUtils.isEmpty(referer)
                && (referer.contains("adsplayload")
                || referer.contains("adsplayload".toUpperCase())
                || referer.contains("gclid")
                || referer.contains("gclid".toUpperCase())
                || referer.contains("youtubeads")
                || referer.contains("youtubeads".toUpperCase()))) {
            // A marker match forces a second-tier write with source "googleads" even if a
            // second-tier record exists. Markers are matched only in all-lowercase or
            // all-uppercase, so "Gclid" does not match. The utm branch below still runs, and each
            // tier it calls checks its own flags.
            boolean updateResult = updateSecondBuyUserWithFlag("googleads", referer, "", "", "", "",
                    "", true);
            if (updateResult) {
                needDelay = true;
            }
        }

        // Example: "utm_source=self_buy_x&utm_campaign=c1" yields "self_buy_x", which takes the
        // self_buy branch and stores campaign "c1".
        String utmSource = getUtmSource(referer);
        if (utmSource != null) {
            // Lowercasing makes the prefix checks case-insensitive. The self_ and fallback
            // branches store this lowercased value as the source.
            String ms = utmSource.toLowerCase();

            if (ms.equalsIgnoreCase("ga_s2s")) {
                // ga_s2s最先判断更新
                needDelay |= updateBuyUserIfNeed("ga_s2s", referer, "", "", "", "", "");
            } else if (ms.startsWith("self_buy") || ms.startsWith("self_other")) {
                String cam = getUtmCampaign(referer);
                needDelay |= updateSecondBuyUserIfNeed(ms, referer, cam, "", "", "", "");
            } else if (ms.startsWith("self_organic")) {
                needDelay |= updateThirdBuyUserIfNeed(ms, referer, "", "", "", "", "");
            } else if (ms.equalsIgnoreCase("google-play")) {
                needDelay |= updateSecondBuyUserIfNeed("organic", referer, "", "", "", "", "");
            } else if (ms.equalsIgnoreCase("(not%20set)")) {
                needDelay |= updateSecondBuyUserIfNeed("unknown", referer, "", "", "", "", "");
            } else if (TextUtils.isEmpty(ms)) {
                // This is reachable when the value after the first '=' is empty. For example,
                // "utm_source==x" splits into ["utm_source", "", "x"], which records an empty
                // source at the fourth tier.
                needDelay |= updateFourthBuyUserIfNeed(ms, referer, "", "", "", "", "");
            } else {
                needDelay |= updateThirdBuyUserIfNeed(ms, referer, "", "", "", "", "");
            }
            if (debug) {
                AdLogger.log("GaReferReceiver", "AF-buyuser:" + BuyUserStore.isBuyUser() + ", ms:"
                        + BuyUserStore.getSource() + ", cam:" + BuyUserStore.getCampaign());
            }
        } else {
            // With no referrer at all, state changes only when the previous source is "af_organic"
            // (stored as "af_null") or when nothing is recorded yet (stored as "null"). Otherwise
            // nothing is written.
            if (TextUtils.isEmpty(referer)) {
                if ("af_organic".equalsIgnoreCase(BuyUserStore.getSource())) {
                    needDelay |= updateSecondBuyUserIfNeed("af_null", referer, "", "", "", "", "");
                } else if (TextUtils.isEmpty(BuyUserStore.getSource())) {
                    needDelay |= updateSecondBuyUserIfNeed("null", referer, "", "", "", "", "");
                }
            } else {
                // Example: "af_tranid%3Dx%26pid%3Dappia_int" is decoded by getPid to
                // "af_tranid=x&pid=appia_int", which returns "appia_int" and records "af_free".
                if ("appia_int".equalsIgnoreCase(getPid(referer))) {
                    needDelay |= updateSecondBuyUserIfNeed("af_free", referer, "", "", "", "", "");
                } else if ("af_organic".equalsIgnoreCase(BuyUserStore.getSource())) {
                    needDelay |= updateSecondBuyUserIfNeed("af_other", referer, "", "", "", "", "");
                } else {
                    needDelay |= updateSecondBuyUserIfNeed("other", referer, "", "", "", "", "");
                }
            }
        }
        // String concatenation turns a null referrer into "ga:null".
        ReferrerTracker.track(context, "ga:" + referer);

        // Called after the store updates, so the listener sees the new BuyUserStore values.
        if (listener != null) {
            listener.onReferrer();
        }

        if (needDelay) {
            // The delayed check reads the static listener when it runs, 5000 ms later on the main
            // thread. A listener replaced or cleared in the meantime is the one consulted.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onDelayedReferrer();
                    }
                }
            }, 5000);
        }

        // A new AnalyticsReceiver is created for each broadcast. Its exceptions are logged and
        // swallowed so they do not escape onReceive.
        AnalyticsReceiver gaInstance = new AnalyticsReceiver();
        try {
            gaInstance.onReceive(context, intent);
        } catch (Exception e) {
            AdLogger.logError("GaReferReceiver", "AnalyticsReceiver Error", e);
        }
    }

    /**
     * First tier: sets isBuyUser and overwrites the source, medium, content, term and extra. It
     * returns true only when it wrote, which onReceive uses to schedule the delayed callback.
     */
    public static boolean updateBuyUserIfNeed(String source,
                                              String referrer, String campaign, String medium, String content, String term,
                                              String extra) {
        if (!BuyUserStore.isBuyUser()) {
            if (debug) {
                AdLogger.logWithDetail("GaReferReceiver", "updatBuyUserIfNeed:" + source, "--last:"
                        + BuyUserStore.getSource());
            }
            BuyUserStore.setBuyUser(true);
            BuyUserStore.setSource(source);
            BuyUserStore.setMedium(medium);
            BuyUserStore.setContent(content);
            BuyUserStore.setTerm(term);
            BuyUserStore.setExtra(extra);
            // An empty campaign falls back to the referrer's utm_campaign. If that is also absent,
            // the null check below keeps the previously stored campaign.
            if (TextUtils.isEmpty(campaign)) {
                campaign = getUtmCampaign(referrer);
            }
            if (campaign != null) {
                BuyUserStore.setCampaign(campaign);
            }
            return true;
        } else {
            if (debug) {
                AdLogger.logWithDetail("GaReferReceiver", "不需要updatSecondBuyUserIfNeed:" + source,
                        "--last:" + BuyUserStore.getSource());
            }
        }
        return false;
    }

    /**
     * **************二次买量更新***************************
     */
    public static boolean updateSecondBuyUserIfNeed(String source,
                                                    String referrer, String campaign, String medium, String content,
                                                    String term, String extra) {
        // The unforced form writes only when no second-tier record exists, except when replacing
        // the "af_null" or "null" placeholders described below.
        return updateSecondBuyUserWithFlag(source, referrer, campaign, medium, content, term, extra,
                false);
    }

    public static boolean updateSecondBuyUserWithFlag(String source,
                                                      String referrer, String campaign, String medium, String content,
                                                      String term, String extra, boolean force /* 强制修改 */) {
        // 支持对[af_null]|[null]修改的场景
        String lastSource = BuyUserStore.getSource();
        // A placeholder source of "af_null" or "null" can be replaced by any different source even
        // after the second tier is set. For example, last "null" and new "organic" turns on force.
        // Writing the same placeholder again is not forced.
        if ((TextUtils.equals(lastSource, "af_null") || TextUtils.equals(lastSource, "null"))) {
            if (!TextUtils.equals(lastSource, source)) {
                if (debug) {
                    AdLogger.logWithDetail("GaReferReceiver", "修改null:" + source, "--last:"
                            + BuyUserStore.getSource());
                }
                force = true;
            }
        }
        if (!BuyUserStore.isSecondBuyUser() || force) {
            if (debug) {
                AdLogger.logWithDetail("GaReferReceiver", "updatSecondBuyUserIfNeed:" + source,
                        "--last:" + BuyUserStore.getSource());
            }
            BuyUserStore.setSecondBuyUser();
            BuyUserStore.setSource(source);
            BuyUserStore.setSource(source);
            BuyUserStore.setMedium(medium);
            BuyUserStore.setContent(content);
            BuyUserStore.setTerm(term);
            BuyUserStore.setExtra(extra);
            // If both the campaign argument and the referrer's utm_campaign are missing, the
            // earlier campaign stays in the store.
            if (TextUtils.isEmpty(campaign)) {
                campaign = getUtmCampaign(referrer);
            }
            if (campaign != null) {
                BuyUserStore.setCampaign(campaign);
            }
            return true;
        } else {
            if (debug) {
                AdLogger.logWithDetail("GaReferReceiver", "不需要updatSecondBuyUserIfNeed:" + source,
                        "--last:" + BuyUserStore.getSource());
            }
        }
        return false;
    }

    /*
     * 三次买量更新
     */
    public static boolean updateThirdBuyUserIfNeed(String source,
                                                   String referrer, String campaign, String medium, String content,
                                                   String term, String extra) {
        // A third-tier write never replaces a second-tier record, and only the first third-tier
        // source is kept. Later ones return false.
        if (!BuyUserStore.isSecondBuyUser() && !BuyUserStore.isThirdBuyUser()) {
            if (debug) {
                AdLogger.logWithDetail("GaReferReceiver", "updatThirdBuyUserIfNeed:" + source,
                        "--last:" + BuyUserStore.getSource());
            }
            BuyUserStore.setThirdBuyUser();
            BuyUserStore.setSource(source);
            BuyUserStore.setMedium(medium);
            BuyUserStore.setContent(content);
            BuyUserStore.setTerm(term);
            BuyUserStore.setExtra(extra);
            if (TextUtils.isEmpty(campaign)) {
                campaign = getUtmCampaign(referrer);
            }
            if (campaign != null) {
                BuyUserStore.setCampaign(campaign);
            }
            return true;
        } else {
            if (debug) {
                AdLogger.logWithDetail("GaReferReceiver", "不需要updatThirdBuyUserIfNeed:" + source,
                        "--last:" + BuyUserStore.getSource());
            }
        }
        return false;
    }

    /*
     * 四次买量更新
     */
    public static boolean updateFourthBuyUserIfNeed(String source,
                                                    String referrer, String campaign, String medium, String content,
                                                    String term, String extra) {
        // This is the weakest tier. It writes only when no second, third or fourth record exists,
        // so any other classification blocks it.
        if (!BuyUserStore.isSecondBuyUser() && !BuyUserStore.isThirdBuyUser()
                && !BuyUserStore.isFourthBuyUser()) {
            if (debug) {
                AdLogger.logWithDetail("GaReferReceiver", "updatFourthBuyUserIfNeed:" + source,
                        "--last:" + BuyUserStore.getSource());
            }
            BuyUserStore.setFourthBuyUser();
            BuyUserStore.setSource(source);
            BuyUserStore.setMedium(medium);
            BuyUserStore.setContent(content);
            BuyUserStore.setTerm(term);
            BuyUserStore.setExtra(extra);
            if (TextUtils.isEmpty(campaign)) {
                campaign = getUtmCampaign(referrer);
            }
            if (campaign != null) {
                BuyUserStore.setCampaign(campaign);
            }
            return true;
        } else {
            if (debug) {
                AdLogger.logWithDetail("GaReferReceiver", "不需要updatFourthBuyUserIfNeed:" + source,
                        "--last:" + BuyUserStore.getSource());
            }
        }
        return false;
    }

    /**
     * 归因路由
     */
    public static void routeReferrer(String source, String campaign, String medium,
                                     String content, String term, String extra) {
        // Null or empty sources are ignored. Because the referrer passed down is "",
        // getUtmCampaign returns null, so a missing campaign keeps the stored one.
        if (!TextUtils.isEmpty(source)) {
            // String switch matching is case-sensitive, so "FB" or "Organic" falls to the default
            // third-tier branch.
            switch (source) {
                case "fb":
                case "adwords":
                case "gp_af":
                case "apk":
                case "ga_s2s":
                {
                    updateBuyUserIfNeed(source, "", campaign, medium, content, term, extra);
                }
                break;
                case "unknown":
                case "af_null":
                case "null":
                case "other":
                case "af_other":
                case "af_free":
                case "organic":
                case "self_buy":
                case "self_other":
                {
                    updateSecondBuyUserIfNeed(source, "", campaign, medium, content, term, extra);
                }
                break;
                default:
                {
                    updateThirdBuyUserIfNeed(source, "", campaign, medium, content, term, extra);
                }
                break;
            }
        }
    }

    private String getUtmSource(String referrer) {
        if (!TextUtils.isEmpty(referrer)) {
            // Returns the text between the first and second '=' of the first '&'-separated segment
            // that contains "utm_source". A matching segment without '=' is skipped, and the
            // search continues with the next segment.
            String[] longUrl = referrer.split("&");
            if (longUrl != null && longUrl.length >= 0) {
                for (int j = 0; j < longUrl.length; j++) {
                    if (longUrl[j] != null) {
                        if (longUrl[j].contains("utm_source")) {
                            String[] utm_source = longUrl[j].split("=");
                            if (utm_source != null && utm_source.length > 1) {
                                return utm_source[1];
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Static so that the static tier methods can derive a campaign from the referrer. It uses the
     * same segment rule as getUtmSource, with "utm_campaign".
     */
    private static String getUtmCampaign(String referrer) {
        if (!TextUtils.isEmpty(referrer)) {
            String[] longUrl = referrer.split("&");
            if (longUrl != null && longUrl.length >= 0) {
                for (int j = 0; j < longUrl.length; j++) {
                    if (longUrl[j] != null) {
                        if (longUrl[j].contains("utm_campaign")) {
                            String[] utm_campaign = longUrl[j].split("=");
                            if (utm_campaign != null && utm_campaign.length > 1) {
                                return utm_campaign[1];
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    private String getPid(String referrer) {
        if (!TextUtils.isEmpty(referrer)) {
            // Only these two escapes are decoded, so a pid nested inside an encoded parameter
            // becomes its own segment before splitting.
            referrer = referrer.replace("%26", "&");
            referrer = referrer.replace("%3D", "=");
            String[] longUrl = referrer.split("&");
            if (longUrl != null && longUrl.length >= 0) {
                for (int j = 0; j < longUrl.length; j++) {
                    if (longUrl[j] != null) {
                        // Any segment containing "pid" matches, and the first match wins. For
                        // example, "xpid=1&pid=appia_int" returns "1".
                        if (longUrl[j].contains("pid")) {
                            String[] utm_campaign = longUrl[j].split("=");
                            if (utm_campaign != null && utm_campaign.length > 1) {
                                return utm_campaign[1];
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Assigns the static listener used by all receiver instances. Passing null turns off both the
     * immediate and the delayed notifications.
     */
    public static void setListener(ReferrerListener l) {
        listener = l;
    }
}
