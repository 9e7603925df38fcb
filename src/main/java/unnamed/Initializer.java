package unnamed;

/**
 * A part that puts its services in place at start and can drop them again.
 */
public interface Initializer {
    void init();

    void release();
}
