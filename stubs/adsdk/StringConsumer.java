// Stand-in for the Google Mobile Ads SDK (not served on any registry here): a value sink.
package adsdk;

public interface StringConsumer {
    void storeValue(String value);
}
