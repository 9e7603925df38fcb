package unnamed;

import android.text.TextUtils;

import com.renbezo.ness.NessStrings;
import com.renbezo.ness.events.AdMeta;
import com.skrr.ness.request.base.NetworkAdLoader;
import com.tornerio.ad.InstallTracker;
import com.tornerio.ad.HouseAd;
import com.tornerio.ad.ValueHolder;
import com.calleto.android.PackageUtils;

public class AwkAdLoader extends NetworkAdLoader {

    public AwkAdLoader(TemplateConfig loadListener) {
        this.template = loadListener;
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
                AwkAdLoader.super.onAdClicked();
                InstallTracker.saveInstall(taskAd.getInstallPackage(), requestData, template);
            }
        };
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                final TaskRequest taskRequest = new TaskRequest(requestData.getContext(), template.getAppId());
                taskRequest.setListener(new TaskListener() {
                    @Override
                    public void onSuccess(HouseAd ad) {
                        AwkAd taskAd = (AwkAd) ad;
                        String whitelistPackage = taskAd.getWhitelistPackage();
                        String blacklistPackage = taskAd.getBlacklistPackage();
                        String installPackage = taskAd.getInstallPackage();
                        if (!TextUtils.isEmpty(whitelistPackage) && !PackageUtils.isWhitelisted(requestData.getContext(), whitelistPackage)) {
                            AwkAdLoader.super.onAdFailed(NessStrings.lookup(""));
                            responseCallback.onShow(AdMeta.NOT_WHITELISTED, requestData, template);
                        } else if (!TextUtils.isEmpty(blacklistPackage) && PackageUtils.isBlacklisted(requestData.getContext(), blacklistPackage)) {
                            AwkAdLoader.super.onAdFailed(NessStrings.lookup(""));
                            responseCallback.onShow(AdMeta.BLACKLISTED, requestData, template);
                        } else if (!TextUtils.isEmpty(installPackage) && PackageUtils.isInstalled(requestData.getContext(), installPackage)) {
                            AwkAdLoader.super.onAdFailed(NessStrings.lookup(""));
                            responseCallback.onShow(AdMeta.ALREADY_INSTALLED, requestData, template);
                        } else {
                            taskAd.setCallback(callback);
                            taskHandle = new NativeAdHolder(taskAd);
                            AwkAdLoader.super.onAdLoaded();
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
