package defpackage;

/**
 * The ad event loggers' base type; it holds nothing.
 */
public class NativeAdHolder {
}
