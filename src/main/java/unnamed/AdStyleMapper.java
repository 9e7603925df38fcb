package unnamed;

import com.facebook.internal.def4wl$;
import com.facebook.internal.jdew34c;
import com.facebook.internal.k$g_wieh;
import com.skrr.ness.data.AdStyle;

import java.util.ArrayList;
import java.util.List;

public class AdStyleMapper {

    /**
     * Returns null, not an empty list, when the config has no entries; otherwise one pass adds
     * each entry's styles in list order.
     */
    public static List<AdStyle> buildAdStyles(def4wl$ appConfig) {
        ArrayList<k$g_wieh> vendors = appConfig.Lw1lvU6a.lfW_22h1();
        if (vendors == null || vendors.isEmpty()) return null;

        List<AdStyle> result = new ArrayList<>();
        for (int i = 0; i < vendors.size(); i++) {
            k$g_wieh vendor = vendors.get(i);
            // Duplicates are not removed, so two entries for the same vendor add its styles twice.
            addStyles(vendor, vendor.lfW_22h1, result);

        }
        return result;
    }

    /**
     * The vendor checks form an else-if chain, so an entry whose vendor matches several checks
     * uses only the first branch and adds only that vendor's styles.
     */
    private static void addStyles(k$g_wieh vendor, jdew34c styles, List<AdStyle> output) {
        if (vendor.lfW_22h1()) {
            if (styles.$__1_PoN()) {
                addFbBanner(output);
            }
            if (styles.h_o_K_w_()) {
                addFbNativeBanner(output);
            }
            if (styles.lfW_22h1()) {
                addFbNative(output);
            }
            if (styles.eodiw6_Z()) {
                addFbInterstitial(output);
            }
            if (styles.$_8aewk()) {
                addFbRewardedVideo(output);
            }
        } else if (vendor.$__1_PoN()) {
            if (styles.$__1_PoN()) {
                addAdmobBanner(output);
            }
            if (styles.lfW_22h1()) {
                addAdmobNative(output);
            }
            if (styles.eodiw6_Z()) {
                addAdmobInterstitial(output);
            }
            if (styles.$_8aewk()) {
                addAdmobRewardedVideo(output);
            }
        } else if (vendor.h_o_K_w_()) {
            if (styles.$__1_PoN()) {
                addMopubBanner(output);
            }
            if (styles.lfW_22h1()) {
                addMopubNative(output);
            }
            // For this vendor the rewarded style is added before the interstitial one, unlike the
            // Fb, Admob and Applovin branches, so the output order differs.
            if (styles.$_8aewk()) {
                addMopubRewardedVideo(output);
            }
            if (styles.eodiw6_Z()) {
                addMopubInterstitial(output);
            }
        } else if (vendor.eodiw6_Z()) {
            // Only one style is ever added here: when both flags are set, the rewarded style wins
            // and the interstitial video style is skipped.
            if (styles.$_8aewk()) {
                addUnityRewardedVideo(output);
            } else if (styles.eodiw6_Z()) {
                addUnityInterstitialVideo(output);
            }
        } else if (vendor.$_8aewk()) {
            if (styles.$_8aewk()) {
                addUpltvReward(output);
            }
        } else if (vendor.$$$$Sge6()) {
            if (styles.$__1_PoN()) {
                addApplovinBanner(output);
            }
            if (styles.lfW_22h1()) {
                addApplovinNative(output);
            }
            if (styles.eodiw6_Z()) {
                addApplovinInterstitial(output);
            }
            if (styles.$_8aewk()) {
                addApplovinRewardedVideo(output);
            }
        } else if (vendor.jdew34c()) {
            if (styles.lfW_22h1()) {
                addMtgNative(output);
            }
            // This one flag adds two styles through addMtgInterstitials.
            if (styles.eodiw6_Z()) {
                addMtgInterstitials(output);
            }
        } else if (vendor.NTggQdao()) {
            if (styles.eodiw6_Z()) {
                addVungleInterstitialVideo(output);
            }
        } else if (vendor.vYh112jf()) {
            if (styles.lfW_22h1()) {
                addAwkNative(output);
            }
        }
    }

    public static void addMopubBanner(List<AdStyle> list) {
        list.add(AdStyle.mopub_banner);
    }

    public static void addMopubNative(List<AdStyle> list) {
        list.add(AdStyle.mopub_native);
    }

    public static void addMopubInterstitial(List<AdStyle> list) {
        list.add(AdStyle.mopub_interstitial);
    }

    public static void addAdmobBanner(List<AdStyle> list) {
        list.add(AdStyle.admob_banner);
    }

    public static void addAdmobNative(List<AdStyle> list) {
        list.add(AdStyle.admob_native);
    }

    public static void addAdmobInterstitial(List<AdStyle> list) {
        list.add(AdStyle.admob_interstitial);
    }

    public static void addFbBanner(List<AdStyle> list) {
        list.add(AdStyle.fb_banner);
    }

    public static void addFbNative(List<AdStyle> list) {
        list.add(AdStyle.fb_native);
    }

    public static void addFbNativeBanner(List<AdStyle> list) {
        list.add(AdStyle.fb_native_banner);
    }

    public static void addFbInterstitial(List<AdStyle> list) {
        list.add(AdStyle.fb_interstitial);
    }

    public static void addFbRewardedVideo(List<AdStyle> list) {
        list.add(AdStyle.fb_rewards_vedio);
    }

    public static void addMopubRewardedVideo(List<AdStyle> list) {
        list.add(AdStyle.mopub_rewards_vedio);
    }

    public static void addAdmobRewardedVideo(List<AdStyle> list) {
        list.add(AdStyle.admob_rewards_vedio);
    }

    public static void addUnityRewardedVideo(List<AdStyle> list) {
        list.add(AdStyle.unity_rewards_vedio);
    }

    public static void addUnityInterstitialVideo(List<AdStyle> list) {
        list.add(AdStyle.unity_interstitial_video);
    }

    public static void addUpltvReward(List<AdStyle> list) {
        list.add(AdStyle.upltv_reward);
    }

    public static void addApplovinBanner(List<AdStyle> list) {
        list.add(AdStyle.applovin_banner);
    }

    public static void addApplovinNative(List<AdStyle> list) {
        list.add(AdStyle.applovin_native);
    }

    public static void addApplovinInterstitial(List<AdStyle> list) {
        list.add(AdStyle.applovin_interstitial);
    }

    public static void addApplovinRewardedVideo(List<AdStyle> list) {
        list.add(AdStyle.applovin_rewards_vedio);
    }

    public static void addMtgNative(List<AdStyle> list) {
        list.add(AdStyle.mtg_native);
    }

    /**
     * Both entries are always added together and in this order.
     */
    public static void addMtgInterstitials(List<AdStyle> list) {
        list.add(AdStyle.mtg_interstitial);
        list.add(AdStyle.mtg_interstitial_video);
    }

    public static void addVungleInterstitialVideo(List<AdStyle> list) {
        list.add(AdStyle.vungle_interstitial_video);
    }


    public static void addAwkNative(List<AdStyle> list) {
        list.add(AdStyle.awk_native);
    }
}
