package com.calleto.android;

import org.json.JSONObject;

public class TextUtil {

    /**
     * The value as JSON text.
     */
    public static String stringify(Object value) {
        return String.valueOf(JSONObject.wrap(value));
    }
}
