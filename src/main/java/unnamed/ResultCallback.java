package unnamed;

/**
 * The answer of a request: the reply's data as JSON text, or what went wrong.
 */
public interface ResultCallback {
    void onSuccess(String json);

    void onError(String message);
}
