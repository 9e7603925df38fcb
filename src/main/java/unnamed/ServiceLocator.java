package unnamed;

/**
 * Finds the services the app's parts share.
 */
public class ServiceLocator {
    /** No part of this app provides an image loader: null. */
    public static ImageLoader getImageLoader() {
        return null;
    }
}
