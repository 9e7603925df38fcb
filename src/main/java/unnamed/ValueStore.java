/*
 * Keeps named values in an insertion-ordered map guarded by the object's lock. put accepts text,
 * numbers, booleans, dates and null as they are, and stores anything else as its String.valueOf
 * text. The typed getters read through getValue and return null, false or a default when the
 * stored kind differs. toJson walks the entries in insertion order and hands each to a visitor by
 * kind. The no-argument form fills a JSONObject, with dates turned into the inherited formatDate
 * text.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Named values of four kinds: text, number, boolean and date.
 */
public class ValueStore extends BaseStore {

    public interface ValueVisitor {
        void visitBoolean(String key, Boolean value);

        void visitDate(String key, Date value);

        void visitNumber(String key, Number value);

        void visitString(String key, String value);
    }

    /**
     * LinkedHashMap keeps first-put order. Putting an existing key again replaces its value but
     * keeps its place, so visitors and JSON see keys in that order.
     */
    private final Map<String, Object> values = new LinkedHashMap<>();

    /** Other kinds of value are kept as their text. */
    public synchronized void put(String key, Object value) {
        if (value == null || value instanceof String || value instanceof Number
                || value instanceof Boolean || value instanceof Date) {
            values.put(key, value);
        } else {
            // For example, a List of 1 and 2 is kept as the text "[1, 2]", so it later answers to
            // getString and hasString, not to getNumber.
            values.put(key, String.valueOf(value));
        }
    }

    public synchronized Object getValue(String key) {
        return values.get(key);
    }

    public String getString(String key) {
        Object value = getValue(key);
        return value instanceof String ? (String) value : null;
    }

    public Number getNumber(String key) {
        Object value = getValue(key);
        return value instanceof Number ? (Number) value : null;
    }

    /**
     * intValue truncates. A stored 3.7 gives 3, and a stored 2^31 as a long wraps. An absent or
     * non-number value gives defaultValue.
     */
    public int getInt(String key, int defaultValue) {
        Number value = getNumber(key);
        return value != null ? value.intValue() : defaultValue;
    }

    /**
     * False both for a stored false and for an absent or non-boolean value. Use hasBoolean to tell
     * them apart.
     */
    public boolean getBoolean(String key) {
        return Boolean.TRUE.equals(getValue(key));
    }

    public Date getDate(String key) {
        Object value = getValue(key);
        return value instanceof Date ? (Date) value : null;
    }

    public boolean hasString(String key) {
        return getValue(key) instanceof String;
    }

    public boolean hasNumber(String key) {
        return getValue(key) instanceof Number;
    }

    public boolean hasBoolean(String key) {
        return getValue(key) instanceof Boolean;
    }

    public boolean hasDate(String key) {
        return getValue(key) instanceof Date;
    }

    public synchronized void toJson(ValueVisitor visitor) {
        // The lock is held while the visitor runs. Entries whose value is null match no branch and
        // are skipped.
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof String) {
                visitor.visitString(entry.getKey(), (String) value);
            } else if (value instanceof Number) {
                visitor.visitNumber(entry.getKey(), (Number) value);
            } else if (value instanceof Boolean) {
                visitor.visitBoolean(entry.getKey(), (Boolean) value);
            } else if (value instanceof Date) {
                visitor.visitDate(entry.getKey(), (Date) value);
            }
        }
    }

    /** Dates as formatDate text. */
    public JSONObject toJson() {
        final JSONObject json = new JSONObject();
        toJson(new ValueVisitor() {
            public void visitBoolean(String key, Boolean value) {
                put(key, value);
            }

            public void visitDate(String key, Date value) {
                put(key, formatDate(value));
            }

            public void visitNumber(String key, Number value) {
                put(key, value);
            }

            public void visitString(String key, String value) {
                put(key, value);
            }

            // Inside the visitor, put resolves to this private helper writing into json, not to
            // ValueStore.put.
            private void put(String key, Object value) {
                try {
                    json.put(key, value);
                } catch (JSONException e) {
                    // org.json rejects NaN and infinite numbers. Such an entry is printed and left
                    // out of the result, and the rest still export.
                    e.printStackTrace();
                }
            }
        });
        return json;
    }
}
