package unnamed;

public interface AdEventListener {
	void onAdRequest(AdRequestBuilder request);
	void onAdFail(String reason, AdRequestBuilder request);
	void onAdFinish(boolean complete, AdRequestBuilder request, AdHolder2 holder);
	void onAdShow(AdRequestBuilder request, AdHolder2 holder);
	void onAdClick(AdRequestBuilder request, AdHolder2 holder);
	void onAdClose(AdRequestBuilder request, AdHolder2 holder);
	void onRewarded(AdRequestBuilder request, AdHolder2 holder);
}
