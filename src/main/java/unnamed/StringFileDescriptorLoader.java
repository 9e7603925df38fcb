/*
 * String-keyed counterpart of the Integer resource loader: it wraps a Uri-to-ParcelFileDescriptor
 * decoder through StringLoader, and its nested factory builds one loader per call.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

public class StringFileDescriptorLoader extends StringLoader<ParcelFileDescriptor> implements LayerContent<String> {
    public StringFileDescriptorLoader(ResourceDecoder<Uri, ParcelFileDescriptor> concreteLoader) {
        super(concreteLoader);
    }

    public static class StringFileDescriptorLoaderFactory implements ModelLoaderFactory<String,
            ParcelFileDescriptor> {
        @Override
        public ResourceDecoder<String, ParcelFileDescriptor> build(Context context,
                                                                 MultiModelLoaderFactory multiFactory) {
            // The context argument is not used here; only the Uri decoder obtained from the
            // multi-factory is passed on.
            return new StringFileDescriptorLoader(multiFactory.build(Uri.class, ParcelFileDescriptor.class));
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }

}
