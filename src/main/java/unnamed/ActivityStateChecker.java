package unnamed;

import android.app.Activity;

public interface ActivityStateChecker {
    boolean isVisible(Activity activity);

    boolean isInForeground(Activity activity);
}
