package unnamed;

import android.net.Uri;

/**
 * Tells asset Uris (file:///android_asset/...) from other file Uris.
 */
final class UriUtils {
    private static final String ASSET_PREFIX = "file:///android_asset/";

    private UriUtils() {
    }

    static boolean isAssetUri(Uri uri) {
        return "file".equals(uri.getScheme()) && !uri.getPathSegments().isEmpty()
                && "android_asset".equals(uri.getPathSegments().get(0));
    }

    static String getAssetPath(Uri uri) {
        return uri.toString().substring(ASSET_PREFIX.length());
    }
}
