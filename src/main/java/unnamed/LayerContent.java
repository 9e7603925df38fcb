/*
 * Specializes ResourceDecoder with ParcelFileDescriptor as its second type argument and adds no
 * members.
 */
package unnamed;

import android.os.ParcelFileDescriptor;

public interface LayerContent<T> extends ResourceDecoder<T, ParcelFileDescriptor> {

}
