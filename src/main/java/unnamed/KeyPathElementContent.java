/*
 * Drawn content that is also a key path element, joining both interfaces.
 */
package unnamed;

import com.airbnb.lottie.model.KeyPathElement;

public interface KeyPathElementContent extends KeyPathElement, Content {
}
