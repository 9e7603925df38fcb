package unnamed;

import java.util.Collections;
import java.util.Map;

public interface HeadersProvider {
    /**
     * Returns a map of header names to values.
     */
    Map<String, String> getHeaders();

    /**
     *  Empty headers.
     */
    HeadersProvider EMPTY = new HeadersProvider() {
        @Override
        public Map<String, String> getHeaders() {
            // The empty map is immutable, so callers cannot add headers to it.
            return Collections.emptyMap();
        }
    };
}
