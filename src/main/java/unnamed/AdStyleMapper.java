/*
 * Turns a vendor configuration into the ordered list of ad styles the app may request.
 * buildAdStyles walks the configured vendors in list order and passes each entry, with its format
 * flags, to addStyles. addStyles picks one branch by vendor kind and appends styles through the
 * small public add helpers. Every helper appends to the same caller-owned list, so the result is
 * ordered by vendor first and then by the fixed format order inside each branch. Duplicates are
 * not filtered, so two entries of the same vendor kind contribute their styles twice.
 */
package unnamed;

import com.facebook.internal.VendorConfig;
import com.facebook.internal.VendorEntry;
import com.facebook.internal.VendorFormats;
import com.skrr.ness.data.AdStyle;

import java.util.ArrayList;
import java.util.List;

public class AdStyleMapper {

    /**
     * Returns null, not an empty list, when the config has no vendors, so callers must null-check.
     * A non-empty vendor list whose entries match no branch or enable no format yields an empty
     * list instead.
     */
    public static List<AdStyle> buildAdStyles(VendorConfig appConfig) {
        ArrayList<VendorEntry> vendors = appConfig.entries.list();
        if (vendors == null || vendors.isEmpty()) return null;

        List<AdStyle> result = new ArrayList<>();
        for (int i = 0; i < vendors.size(); i++) {
            VendorEntry vendor = vendors.get(i);
            addStyles(vendor, vendor.formats, result);

        }
        return result;
    }

    /**
     * The vendor checks form an else-if chain, so an entry that answers true to more than one
     * check gets only the styles of the first, and an entry matching none adds nothing. Inside a
     * branch the format checks are independent: an entry of the first kind with banner and reward
     * enabled appends two styles, banner then rewarded video. A format that a branch never tests
     * is ignored for that vendor; native banner, for example, is only looked at in the first
     * branch.
     */
    private static void addStyles(VendorEntry vendor, VendorFormats styles, List<AdStyle> output) {
        if (vendor.isFacebook()) {
            if (styles.hasBanner()) {
                addFbBanner(output);
            }
            if (styles.hasNativeBanner()) {
                addFbNativeBanner(output);
            }
            if (styles.hasNative()) {
                addFbNative(output);
            }
            if (styles.hasInterstitial()) {
                addFbInterstitial(output);
            }
            if (styles.hasReward()) {
                addFbRewardedVideo(output);
            }
        } else if (vendor.isAdmob()) {
            if (styles.hasBanner()) {
                addAdmobBanner(output);
            }
            if (styles.hasNative()) {
                addAdmobNative(output);
            }
            if (styles.hasInterstitial()) {
                addAdmobInterstitial(output);
            }
            if (styles.hasReward()) {
                addAdmobRewardedVideo(output);
            }
        } else if (vendor.isMopub()) {
            if (styles.hasBanner()) {
                addMopubBanner(output);
            }
            if (styles.hasNative()) {
                addMopubNative(output);
            }
            // In this branch reward is checked before interstitial, unlike the other branches, so
            // a vendor of this kind with both enabled lists its rewarded style first.
            if (styles.hasReward()) {
                addMopubRewardedVideo(output);
            }
            if (styles.hasInterstitial()) {
                addMopubInterstitial(output);
            }
        } else if (vendor.isUnity()) {
            // Reward and interstitial are exclusive here. With both flags set only the rewarded
            // style is added, and the interstitial video style appears only when reward is off.
            if (styles.hasReward()) {
                addUnityRewardedVideo(output);
            } else if (styles.hasInterstitial()) {
                addUnityInterstitialVideo(output);
            }
        } else if (vendor.isUpltv()) {
            if (styles.hasReward()) {
                addUpltvReward(output);
            }
        } else if (vendor.isApplovin()) {
            if (styles.hasBanner()) {
                addApplovinBanner(output);
            }
            if (styles.hasNative()) {
                addApplovinNative(output);
            }
            if (styles.hasInterstitial()) {
                addApplovinInterstitial(output);
            }
            if (styles.hasReward()) {
                addApplovinRewardedVideo(output);
            }
        } else if (vendor.isMintegral()) {
            if (styles.hasNative()) {
                addMtgNative(output);
            }
            // One interstitial flag adds two styles for this vendor (see addMtgInterstitials).
            if (styles.hasInterstitial()) {
                addMtgInterstitials(output);
            }
        } else if (vendor.isVungle()) {
            if (styles.hasInterstitial()) {
                addVungleInterstitialVideo(output);
            }
        } else if (vendor.isAwk()) {
            if (styles.hasNative()) {
                addAwkNative(output);
            }
        }
    }

    /**
     * This and the following helpers are public and append without checking for an existing copy,
     * so calling one twice puts the constant in the list twice. Each appends exactly one constant,
     * except addMtgInterstitials.
     */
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
     * Appends the plain interstitial and then the interstitial video, in that order, for a single
     * enabled interstitial flag.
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
