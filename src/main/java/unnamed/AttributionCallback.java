package unnamed;

/**
 * Told when the install conversion data arrived, and about 5 s later if it changed the buyer tier.
 */
public interface AttributionCallback {
    void onConversionDataLoaded();

    void onReferrerTracked();
}
