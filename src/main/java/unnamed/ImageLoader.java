package unnamed;

/**
 * Loads the images the app's parts show.
 */
public interface ImageLoader {
}
