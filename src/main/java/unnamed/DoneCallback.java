package unnamed;

/**
 * Told when a task is done.
 */
public interface DoneCallback {
    void onDone();
}
