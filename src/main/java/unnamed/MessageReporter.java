/*
 * Reports a title, either shown in a given context or only logged.
 */
package unnamed;

import android.content.Context;

public interface MessageReporter {
	void showMessage(Context context, String title);
	void logMessage(String title);
}
