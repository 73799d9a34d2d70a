// Stand-in for the Google Mobile Ads SDK (not served on any registry here): the client API holder whose field b is the ad manager creator.
package n4;

public final class zk {
    public static final zk f = new zk();
    public final Object b = new Object();
}
