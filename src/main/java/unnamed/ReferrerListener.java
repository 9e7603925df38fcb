package unnamed;

/**
 * Told of an install referrer: at once, and again about 5 s later if it changed the buyer tier.
 */
public interface ReferrerListener {
    void onReferrer();

    void onDelayedReferrer();
}
