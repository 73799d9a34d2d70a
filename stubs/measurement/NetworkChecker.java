// Stand-in for the Google measurement SDK internals (not served on any registry here): whether the network is up.
package measurement;

public class NetworkChecker {
    public boolean connected;

    public boolean isNetworkConnected() {
        return connected;
    }
}
