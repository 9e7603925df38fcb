package unnamed;

import android.text.TextUtils;

import com.renbezo.ness.NessStrings;
import com.renbezo.ness.events.AdMeta;
import com.skrr.ness.request.base.AdLoader2;
import com.tornerio.ad.InstallTracker;
import com.tornerio.ad.HouseAd;
import com.tornerio.ad.ValueHolder;
import com.calleto.android.PackageUtils;

public class AwkAdLoader extends AdLoader2 {

    public AwkAdLoader(TemplateConfig loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    protected void loadInterstitialAd() {

    }

    @Override
    protected boolean isLoadOnly() {
        return true;
    }

    @Override
    protected void loadBannerAd() {
    }

    @Override
    protected void loadNativeAd() {
        final AwkAd.Callback callback = new AwkAd.Callback() {
            @Override
            public void onComplete(AwkAd taskAd) {
                AwkAdLoader.super.onAdClicked2();
                InstallTracker.saveInstall(taskAd.getInstallPackage(), requestData, loadListener);
            }
        };
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                final TaskRequest taskRequest = new TaskRequest(requestData.getContext(), loadListener.getAppId());
                taskRequest.setListener(new TaskListener() {
                    @Override
                    public void onSuccess(HouseAd ad) {
                        AwkAd taskAd = (AwkAd) ad;
                        String whitelistPackage = taskAd.getWhitelistPackage();
                        String blacklistPackage = taskAd.getBlacklistPackage();
                        String installPackage = taskAd.getInstallPackage();
                        if (!TextUtils.isEmpty(whitelistPackage) && !PackageUtils.isWhitelisted(requestData.getContext(), whitelistPackage)) {
                            AwkAdLoader.super.onAdFailed(NessStrings.lookup(""));
                            responseCallback.onShow(AdMeta.NOT_WHITELISTED, requestData, loadListener);
                        } else if (!TextUtils.isEmpty(blacklistPackage) && PackageUtils.isBlacklisted(requestData.getContext(), blacklistPackage)) {
                            AwkAdLoader.super.onAdFailed(NessStrings.lookup(""));
                            responseCallback.onShow(AdMeta.BLACKLISTED, requestData, loadListener);
                        } else if (!TextUtils.isEmpty(installPackage) && PackageUtils.isInstalled(requestData.getContext(), installPackage)) {
                            AwkAdLoader.super.onAdFailed(NessStrings.lookup(""));
                            responseCallback.onShow(AdMeta.ALREADY_INSTALLED, requestData, loadListener);
                        } else {
                            taskAd.setCallback(callback);
                            taskHandle = new NativeAdHolder(taskAd);
                            AwkAdLoader.super.onAdLoaded2();
                        }

                    }

                    @Override
                    public void onError(ValueHolder error) {
                        AwkAdLoader.super.onAdFailed(error.getValue());
                    }
                });
                taskRequest.execute();
            }
        });

    }

    @Override
    protected void loadRewardedAd() {

    }
}
