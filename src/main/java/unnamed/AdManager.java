package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.idlegame.game.chong.R;
import com.brirovio.AdBridge;
import com.calleto.android.AdLogger;

import org.cocos2dx.javascript.AppActivity;

/**
 * 广告单例
 */
public class AdManager implements RewardListener{

	/**
	 * volatile makes the double-checked locking in getInstance safe, so other threads never see a
	 * half-built instance.
	 */
	private static volatile AdManager instance;

	public static AdManager getInstance(){
		if (instance == null) {
			synchronized (AdManager.class) {
				if (instance == null) {
					instance = new AdManager();
				}
			}
		}
		return instance;
	}

	/**
	 * Set by showReward before the ad is shown and read in onRewarded. A second showReward before
	 * the callback replaces it.
	 */
	private String rewardName;

	private AdManager(){
	}

	/**
	 * banner广告的展示，需要传递展示的目标容器
	 * @param adPositionContainer 目标容器
	 */
	public void showBanner(ViewGroup adPositionContainer) {
		if(AdLogger.isDebug()){
			AdLogger.log("OneRequest", "load2showBanner");
		}
		// All three show methods return early until SdkInitializer2 reports ready. The load
		// methods skip this check.
		if (!SdkInitializer2.getState().isReady()) {
			AdLogger.logWarn("OneRequest", "隐私弹窗还没展示");
			return;
		}
		try {
			// Clears any earlier banner so the new one is the container's only child.
			adPositionContainer.removeAllViews();
			adPositionContainer.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		SdkInitializer2.getAdService().showBanner(1002, adPositionContainer);
	}

	/**
	 * banner 的隐藏，需要传递隐藏的目标容器
	 * @param adPositionContainer 目标容器
	 */
	public void hideBanner(ViewGroup adPositionContainer) {
		if(AdLogger.isDebug()){
			AdLogger.log("OneRequest", "hideBanner");
		}
		try {
			adPositionContainer.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 插屏广告的加载
	 * @param activity 当前活动
	 */
	public void loadInterstitial(Activity activity) {
		if(AdLogger.isDebug()){
			AdLogger.log("OneRequest", "loadInterstitial");
		}
		SdkInitializer2.getAdService().loadAd(1001);
	}

	/**
	 * 插屏广告的展示，展示失败时提示无广告
	 *
	 * @param activity 当前活动
	 */
	public void showInterstitial(final Activity activity) {
		if(AdLogger.isDebug()){
			AdLogger.log("OneRequest", "showInterstitial");
		}
		if (!SdkInitializer2.getState().isReady()) {
			AdLogger.logWarn("OneRequest", "隐私弹窗还没展示");
			return;
		}
		// Uses the same id as loadInterstitial. A false return means nothing could be shown, and
		// the user gets a toast.
		if (!SdkInitializer2.getAdService().showAd(1001, activity)) {
			showNoAdToast();
		}
	}

	/**
	 * 激励视频加载
	 *
	 * @param activity 当前活动
	 */
	public void loadReward(Activity activity) {
		if(AdLogger.isDebug()){
			AdLogger.log("OneRequest", "loadReward");
		}
		SdkInitializer2.getAdService().loadAd(1003, activity);
	}

	/**
	 * 展示激励视频
	 *
	 * @param activity 当前activity
	 * @param rewardName 奖励回调时回传的名称
	 */
	public void showReward(Activity activity, String rewardName) {
		if(AdLogger.isDebug()){
			AdLogger.log("OneRequest", "showReward: " + rewardName);
		}
		if (!SdkInitializer2.getState().isReady()) {
			AdLogger.logWarn("OneRequest", "隐私弹窗还没展示");
			return;
		}
		// Stored before the show call so that onRewarded can report which reward this was.
		this.rewardName = rewardName;
		if (!SdkInitializer2.getAdService().showAdWithListener(1003, activity, this)) {
			showNoAdToast();
		}
	}

	@Override
	public void onRewarded(boolean isRewarded) {
		if(AdLogger.isDebug()){
			AdLogger.log("OneRequest", "mReward is rewarded :" + isRewarded);
		}
		// A false isRewarded is forwarded as well, so the bridge always hears the outcome.
		AdBridge.onPositionAdReward(rewardName, isRewarded);
	}

	@Override
	public void onAdDismissed() {
		// ad dismiss do nothing
	}

	private void showNoAdToast() {
		// Uses the application context, so the toast does not depend on the passed activity.
		Toast.makeText(AppActivity.getApp(), R.string.show_no_ad, Toast.LENGTH_LONG).show();
	}

}
