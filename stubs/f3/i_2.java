// Stand-in for the Google Mobile Ads SDK (not served on any registry here): FullScreenContentCallback (dismissed, failed to show, shown).
package f3;

public abstract class i_2 {
    public void a() {
    }

    public void b(a_2 error) {
    }

    public void c() {
    }
}
