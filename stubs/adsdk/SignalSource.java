// Stand-in for the Google Mobile Ads SDK (not served on any registry here): the signal source; it holds no signals, so every value is 0.
package adsdk;

public class SignalSource {
    public int getValue(SignalKey key, int probability, boolean isPiiFull, int defaultValue) {
        return defaultValue;
    }
}
