// Stand-in for the Google Mobile Ads SDK (not served on any registry here): AdRequest and its Builder.
package f3;

public final class e_2 {
    public e_2(a_2 builder) {
    }

    public static final class a_2 {
    }
}
