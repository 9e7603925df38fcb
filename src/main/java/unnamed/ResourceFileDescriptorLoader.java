/*
 * Supplies ParcelFileDescriptors for Integer models by handing the context and a
 * Uri-to-ParcelFileDescriptor decoder to ResourceLoader; the nested factory builds one loader per
 * call.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

public class ResourceFileDescriptorLoader extends ResourceLoader<ParcelFileDescriptor> implements
        LayerContent<Integer> {
    public ResourceFileDescriptorLoader(Context context,
                                           ResourceDecoder<Uri, ParcelFileDescriptor> uriLoader) {
        super(context, uriLoader);
    }

    /**
     * Factory for {@link ResourceFileDescriptorLoader}s.
     */
    public static class ResourceFileDescriptorLoaderFactory implements ModelLoaderFactory<Integer, ParcelFileDescriptor> {

        @Override
        public ResourceDecoder<Integer, ParcelFileDescriptor> build(Context context,
                                                                  MultiModelLoaderFactory multiFactory) {
            // Each build asks the multi-factory for its Uri to ParcelFileDescriptor decoder and
            // wraps it in a new loader.
            return new ResourceFileDescriptorLoader(context, multiFactory.build(Uri.class,
                    ParcelFileDescriptor.class));
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }

}
