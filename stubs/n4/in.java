// Stand-in for the Google Mobile Ads SDK (not served on any registry here): the built AdRequest state.
package n4;

public final class in {
    public final hn builder;

    public in(hn builder) {
        this.builder = builder;
    }
}
