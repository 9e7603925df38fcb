/*
 * Abstract holder pairing an ad of type T with its style; subclasses implement load.
 */
package unnamed;

import com.skrr.ness.data.AdStyle;

public abstract class AdHolder<T> implements AdHandle {

    public T ad;
    public AdStyle style;

    public abstract void load();

    public boolean isAvailable() {
        return true;
    }
}
