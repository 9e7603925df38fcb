package unnamed;

import com.brirovio.AppOne;
import com.calleto.android.SpHelper;

/**
 * How the user came to the app: the buyer tiers (first to fourth, each a flag of its own) and the
 * source, campaign, medium, content, term and extra last stored. The source and campaign are also
 * the analytics device fields media_source and campaign.
 */
public class BuyUserStore {

    private static SpHelper prefs() {
        return new SpHelper(AppOne.getAppContext(), "buy_user");
    }

    public static boolean isBuyUser() {
        return prefs().getBoolean("buy_user", false);
    }

    public static void setBuyUser(boolean buyUser) {
        prefs().setBoolean("buy_user", buyUser);
    }

    public static boolean isSecondBuyUser() {
        return prefs().getBoolean("second_buy_user", false);
    }

    public static void setSecondBuyUser() {
        prefs().setBoolean("second_buy_user", true);
    }

    public static boolean isThirdBuyUser() {
        return prefs().getBoolean("third_buy_user", false);
    }

    public static void setThirdBuyUser() {
        prefs().setBoolean("third_buy_user", true);
    }

    public static boolean isFourthBuyUser() {
        return prefs().getBoolean("fourth_buy_user", false);
    }

    public static void setFourthBuyUser() {
        prefs().setBoolean("fourth_buy_user", true);
    }

    public static String getSource() {
        return prefs().getString("source", "");
    }

    public static void setSource(String source) {
        prefs().setString("source", source);
        AppContext.getInstance().getEnvironment().getDeviceInfo().putParam("media_source", source);
    }

    public static String getCampaign() {
        return prefs().getString("campaign", "");
    }

    public static void setCampaign(String campaign) {
        prefs().setString("campaign", campaign);
        AppContext.getInstance().getEnvironment().getDeviceInfo().putParam("campaign", campaign);
    }

    public static void setMedium(String medium) {
        prefs().setString("medium", medium);
    }

    public static void setContent(String content) {
        prefs().setString("content", content);
    }

    public static void setTerm(String term) {
        prefs().setString("term", term);
    }

    public static void setExtra(String extra) {
        prefs().setString("extra", extra);
    }
}
