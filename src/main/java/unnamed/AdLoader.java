/*
 * Interface for loading an ad, taking a listener and making ad views of a size.
 */
package unnamed;

public interface AdLoader {
    
    void loadAd();

    void setListener(AdListener listener);

    AdView createSize(int width, int height);
}
