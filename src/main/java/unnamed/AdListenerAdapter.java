/*
 * Gives the AdEventListener callbacks empty bodies, so a listener can extend this class and
 * override only the events it needs. Any callback not overridden, from request through reward and
 * finish, is ignored.
 */
package unnamed;

public class AdListenerAdapter implements AdEventListener {

    @Override
    public void onAdRequest(AdRequestBuilder extraInfo) {

    }

    @Override
    public void onAdFail(String reason, AdRequestBuilder extraInfo) {

    }

    @Override
    public void onAdShow(AdRequestBuilder extraInfo, LoadedAd ad) {

    }

    @Override
    public void onAdClick(AdRequestBuilder extraInfo, LoadedAd ad) {

    }

    @Override
    public void onAdClose(AdRequestBuilder extraInfo, LoadedAd ad) {

    }

    @Override
    public void onRewarded(AdRequestBuilder extraInfo, LoadedAd ad) {

    }

    @Override
    public void onAdFinish(boolean success, AdRequestBuilder extraInfo, LoadedAd ad) {
    }
}
