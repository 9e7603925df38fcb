package com.renbezo.ness.events;

/**
 * Why an ad is not shown: a code and a label, with an optional message.
 */
public class AdMeta {
    public static final AdMeta NETWORK_UNAVAILABLE = new AdMeta(1, "network unavailable");
    public static final AdMeta EMPTY_RESPONSE = new AdMeta(2, "empty response");
    public static final AdMeta INVALID_RESPONSE = new AdMeta(3, "invalid response");
    public static final AdMeta ERROR = new AdMeta(4, "error");
    public static final AdMeta NOT_WHITELISTED = new AdMeta(5, "not whitelisted");
    public static final AdMeta BLACKLISTED = new AdMeta(6, "blacklisted");
    public static final AdMeta ALREADY_INSTALLED = new AdMeta(7, "already installed");

    private final int code;
    private final String label;
    private final String message;

    private AdMeta(int code, String label) {
        this(code, label, null);
    }

    private AdMeta(int code, String label, String message) {
        this.code = code;
        this.label = label;
        this.message = message;
    }

    public AdMeta withMessage(String message) {
        return new AdMeta(code, label, message);
    }

    public int getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public String toString() {
        return message == null ? label : label + ": " + message;
    }
}
