package unnamed;

import com.bumptech.glide.util.MultiClassKey;

/**
 * A resource class and a transcoded class, as one map key.
 */
class ClassPair extends MultiClassKey {
    ClassPair() {
    }

    ClassPair(Class<?> first, Class<?> second) {
        super(first, second);
    }
}
