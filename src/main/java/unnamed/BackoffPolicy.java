package unnamed;

/**
 * How long uploads hold back after failures.
 */
public interface BackoffPolicy {
    long getBackoffMillis();

    void reset();

    void decreaseBackoff();

    void increaseBackoff();
}
