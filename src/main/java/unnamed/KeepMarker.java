/*
 * Declares an empty interface marked with KeepForSdk; it has no members.
 */
package unnamed;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public interface KeepMarker {
}
