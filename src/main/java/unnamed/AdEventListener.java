/*
 * Callbacks for an ad request's lifecycle (request, failure, finish with a completion flag, show,
 * click, close and reward), each given the request and, once loaded, the ad holder.
 */
package unnamed;

public interface AdEventListener {
	void onAdRequest(AdRequestBuilder request);
	void onAdFail(String reason, AdRequestBuilder request);
	void onAdFinish(boolean complete, AdRequestBuilder request, LoadedAd holder);
	void onAdShow(AdRequestBuilder request, LoadedAd holder);
	void onAdClick(AdRequestBuilder request, LoadedAd holder);
	void onAdClose(AdRequestBuilder request, LoadedAd holder);
	void onRewarded(AdRequestBuilder request, LoadedAd holder);
}
