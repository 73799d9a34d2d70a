// Stand-in for the Google Mobile Ads SDK (not served on any registry here): the signal source; it holds no signals, so every value is 0.
package n4;

public class z52 {
    public int e(ah0 key, int probability, boolean isPiiFull, int defaultValue) {
        return defaultValue;
    }
}
