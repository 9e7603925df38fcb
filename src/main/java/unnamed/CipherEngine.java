package unnamed;

/**
 * The engine behind the app's string helpers. Hidden strings stay as they are: every call returns
 * its input unchanged.
 */
public class CipherEngine {

    public String process(String data, String key) {
        return data;
    }

    public String apply(String data, String key) {
        return data;
    }

    public String decode(String data, String key) {
        return data;
    }
}
