package unnamed;

/**
 * An ad request, as the ad event listeners are told of it.
 */
public interface AdRequestBuilder {
}
