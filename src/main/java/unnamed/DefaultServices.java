package unnamed;

/**
 * The default services the start puts in the analytics core, one per key. Nothing reads them
 * back, so each is a plain new object.
 */
public class DefaultServices {
    public static Object createPrimary() {
        return new Object();
    }

    public static Object createSecondary() {
        return new Object();
    }

    public static Object createTertiary() {
        return new Object();
    }

    public static Object createQuaternary() {
        return new Object();
    }
}
