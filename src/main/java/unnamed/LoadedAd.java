package unnamed;

/**
 * A loaded ad as the cards see it: its holder, and the moment it is first seen.
 */
public interface LoadedAd {
    AdHolder getAdHolder();

    void onVisible();
}
