package unnamed;

/**
 * A loaded ad as the cards see it: its holder, and the moment it is first seen.
 */
public interface AdHolder2 {
    AdHolder getAdHolder();

    void onVisible();
}
