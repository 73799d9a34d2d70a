// Stand-in for the Google Mobile Ads SDK (not served on any registry here): InterstitialAdLoadCallback (failed, loaded).
package o3;

public abstract class b_2 {
    public abstract void a(f3.j_2 error);

    public abstract void b(Object ad);
}
