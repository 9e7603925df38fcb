/*
 * Access to a SharedPreferences instance, its editor, and a way to commit edits.
 */
package unnamed;

import android.content.SharedPreferences;

public interface PreferenceStore {
    boolean commit(SharedPreferences.Editor edit);
    SharedPreferences.Editor edit();
    SharedPreferences getPreferences();
}
