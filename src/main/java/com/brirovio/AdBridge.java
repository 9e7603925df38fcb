package com.brirovio;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

import unnamed.AdManager;
import unnamed.AppRater;
import unnamed.BannerHintStore;
import unnamed.EventLogger;

public class AdBridge {
    /**
     * Called with a position string from script; a null or unknown position does nothing. All
     * handling is posted to the activity's UI thread.
     */
    public static void onAdPosition(final String position) {
        Log.d("adbridge", "onAdPosition: " + position);
        AppActivity.getApp().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // For the rating prompt, value 1 means the store was opened and 2 that feedback
                // was chosen.
                if (TextUtils.equals(position, "click_rate_app_store")) {
                    AppRater.openStore(AppActivity.getApp());
                    EventLogger.logEvent("grading_guide", "1");
                }  else if (TextUtils.equals(position, "click_rate_feedback")) {
                    AppRater.sendFeedback(AppActivity.getApp());
                    EventLogger.logEvent("grading_guide", "2");

                }  else if (TextUtils.equals(position, "open_privacy_policy")) {
                    AppRater.openPrivacyPolicy(AppActivity.getApp());

                }  else if (TextUtils.equals(position, "show_banner")) {
                    AdManager.getInstance().showBanner(AppActivity.getApp().mAdLayout);
                    EventLogger.logEvent("banner", "1");
                }   else if (TextUtils.equals(position, "hide_banner")) {
                    AdManager.getInstance().hideBanner(AppActivity.getApp().mAdLayout);
                }   else if (TextUtils.equals(position, "start_game")) {
                    AdManager.getInstance().showBanner(AppActivity.getApp().mAdLayout);
                    EventLogger.logEvent("banner", "1");

                }  else if (TextUtils.equals(position, "show_over")) {
                    // The banner is hidden here only when consumeFirstHideBanner returns true; the
                    // interstitial and a reward ad are preloaded either way.
                    if (BannerHintStore.getInstance().consumeFirstHideBanner()) {
                        AdManager.getInstance().hideBanner(AppActivity.getApp().mAdLayout);
                    }
                    AdManager.getInstance().loadInterstitial(AppActivity.getApp());
                    EventLogger.logEvent("full", "1");

                    AdManager.getInstance().loadReward(AppActivity.getApp());
                    EventLogger.logEvent("reward3", "1");
                }   else if (TextUtils.equals(position, "close_over")) {
                    // The banner is hidden before the interstitial is shown.
                    AdManager.getInstance().hideBanner(AppActivity.getApp().mAdLayout);
                    EventLogger.logEvent("full", "2");
                    AdManager.getInstance().showInterstitial(AppActivity.getApp());

                } else if (TextUtils.equals(position, "show_skin")) {
                    // Each show_ position preloads a reward ad and logs 1 under its event name;
                    // the matching ad_click_ position logs 2 under the same name.
                    AdManager.getInstance().loadReward(AppActivity.getApp());
                    EventLogger.logEvent("skin_test", "1");
                } else if (TextUtils.equals(position, "show_free_upgrade")) {
                    AdManager.getInstance().loadReward(AppActivity.getApp());
                    EventLogger.logEvent("free_upgrade", "1");
                } else if (TextUtils.equals(position, "show_fuhuo")) {
                    AdManager.getInstance().loadReward(AppActivity.getApp());
                    EventLogger.logEvent("fuhuo", "1");
                } else if (TextUtils.equals(position, "show_free_vigor")) {
                    AdManager.getInstance().loadReward(AppActivity.getApp());
                    EventLogger.logEvent("vigor", "1");
                } else if (TextUtils.equals(position, "show_speed_buff")) {
                    AdManager.getInstance().loadReward(AppActivity.getApp());
                    EventLogger.logEvent("speed_buff", "1");
                } else if (TextUtils.equals(position, "show_free_gold")) {
                    AdManager.getInstance().loadReward(AppActivity.getApp());
                    EventLogger.logEvent("free_gold", "1");
                } else if (TextUtils.equals(position, "show_game_pause")) {
                    // Logged as bigger2, the name its ad_click_bigger2 counterpart uses.
                    AdManager.getInstance().loadReward(AppActivity.getApp());
                    EventLogger.logEvent("bigger2", "1");
                } else if (TextUtils.equals(position, "show_offline_reward")) {
                    AdManager.getInstance().loadReward(AppActivity.getApp());
                    EventLogger.logEvent("offline_reward", "1");
                } else if (TextUtils.equals(position, "show_double_login")) {
                    AdManager.getInstance().loadReward(AppActivity.getApp());
                    EventLogger.logEvent("double_login", "1");
                } else if (TextUtils.equals(position, "show_start_bigger")) {
                    AdManager.getInstance().loadReward(AppActivity.getApp());
                    EventLogger.logEvent("start_bigger", "1");




                } else if (TextUtils.equals(position, "ad_click_skin")) {
                    // The click position string goes to showReward unchanged.
                    AdManager.getInstance().showReward(AppActivity.getApp(), position);
                    EventLogger.logEvent("skin_test", "2");
                } else if (TextUtils.equals(position, "ad_click_free_upgrade")) {
                    AdManager.getInstance().showReward(AppActivity.getApp(), position);
                    EventLogger.logEvent("free_upgrade", "2");
                } else if (TextUtils.equals(position, "ad_click_fuhuo")) {
                    AdManager.getInstance().showReward(AppActivity.getApp(), position);
                    EventLogger.logEvent("fuhuo", "2");
                } else if (TextUtils.equals(position, "ad_click_free_vigor")) {
                    AdManager.getInstance().showReward(AppActivity.getApp(), position);
                    EventLogger.logEvent("vigor", "2");
                } else if (TextUtils.equals(position, "ad_click_speed_buff")) {
                    AdManager.getInstance().showReward(AppActivity.getApp(), position);
                    EventLogger.logEvent("speed_buff", "2");
                } else if (TextUtils.equals(position, "ad_click_free_gold")) {
                    AdManager.getInstance().showReward(AppActivity.getApp(), position);
                    EventLogger.logEvent("free_gold", "2");
                } else if (TextUtils.equals(position, "ad_click_bigger2")) {
                    AdManager.getInstance().showReward(AppActivity.getApp(), position);
                    EventLogger.logEvent("bigger2", "2");
                } else if (TextUtils.equals(position, "ad_click_over_reward3")) {
                    // Its preload happens in show_over, which logs reward3 with 1.
                    AdManager.getInstance().showReward(AppActivity.getApp(), position);
                    EventLogger.logEvent("reward3", "2");
                } else if (TextUtils.equals(position, "ad_click_offline_reward")) {
                    AdManager.getInstance().showReward(AppActivity.getApp(), position);
                    EventLogger.logEvent("offline_reward", "2");
                } else if (TextUtils.equals(position, "ad_click_double_login")) {
                    AdManager.getInstance().showReward(AppActivity.getApp(), position);
                    EventLogger.logEvent("double_login", "2");
                } else if (TextUtils.equals(position, "ad_click_start_bigger")) {
                    AdManager.getInstance().showReward(AppActivity.getApp(), position);
                    EventLogger.logEvent("start_bigger", "2");



                } else if ("show_lucky_box".equals(position)) {
                    AdManager.getInstance().loadReward(AppActivity.getApp());
                    EventLogger.logEvent("lucky_box", "1");

                } else if ("ad_click_lucky_box".equals(position)) {
                    AdManager.getInstance().showReward(AppActivity.getApp(), position);
                    EventLogger.logEvent("lucky_box", "2");
                }

            }
        });
    }


    /**
     * Success is reported after 100 ms, failure at once. new Handler() binds to the calling
     * thread's Looper, so this must be called on a thread that has one.
     */
    public static void onPositionAdReward(final String position, final boolean isFailed) {
        Log.d("adbridge", "onPositionAdReward: " + position + "|" + isFailed);
        if (!isFailed) {
            // report the reward after a 100 ms delay
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    notifyAdReward(position, true);
                }
            }, 100);
        } else {
            notifyAdReward(position, false);
        }
    }

    /**
     * Script receives 'true' after a granted reward and 'false' after a failure; the position is
     * not passed on.
     */
    static void notifyAdReward(final String position, final boolean rewarded) {
        // Script is evaluated on the GL thread, where the Cocos JavaScript engine runs.
        AppActivity.getApp().runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("JavaBridge.OnAdReward('" + rewarded + "')");
            }
        });
    }
}
