package unnamed;

public interface ResultListener {
    void onResult(String result, int[] indexes, boolean full);

    void onResultWithMessage(String slots, int[] indexes, boolean global, String message);
}
