/*
 * Static helpers that hand out shared service singletons, register two of them with the plugin
 * host, and enforce calls from the main thread.
 */
package unnamed;

import android.os.Looper;

import com.orange.integral.TextCodec;

public class AppInitializer {

    public static ImageLoader getImageLoader() {
        return ServiceLocator.getImageLoader();
    }

    public static CacheManager getCacheManager() {
        return AdManagerSingleton.getInstance();
    }

    protected static void registerServices() {
        PluginHost.getInstance().register(ServiceKey.DISPATCHER, DefaultDispatcher.getInstance());
        PluginHost.getInstance().register(ServiceKey.CACHE, AdManagerSingleton.getInstance());
    }

    public static void checkMainThread() {
        // Compares the calling thread's looper with the main looper; a thread with no looper gets
        // null here and also fails the check.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalArgumentException(TextCodec.apply(""));
        }
    }
}
