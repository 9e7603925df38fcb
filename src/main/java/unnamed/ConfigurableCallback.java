/*
 * Configures something for a context and path, reporting back through the given TaskListener.
 */
package unnamed;

import android.content.Context;

public interface ConfigurableCallback {

	void configure(Context context, String path, TaskListener callback);

}
