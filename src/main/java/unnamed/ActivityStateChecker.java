/*
 * Declares two yes-or-no checks that an implementer answers for a given Activity.
 */
package unnamed;

import android.app.Activity;

public interface ActivityStateChecker {
    boolean isTracked(Activity activity);

    boolean isMainActivity(Activity activity);
}
