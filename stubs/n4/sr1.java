// Stand-in for the Google Mobile Ads SDK (not served on any registry here): a proto parse error.
package n4;

public final class sr1 extends Exception {
    public sr1(String message) {
        super(message);
    }
}
