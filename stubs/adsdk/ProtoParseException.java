// Stand-in for the Google Mobile Ads SDK (not served on any registry here): a proto parse error.
package adsdk;

public final class ProtoParseException extends Exception {
    public ProtoParseException(String message) {
        super(message);
    }
}
