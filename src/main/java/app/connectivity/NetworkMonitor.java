package app.connectivity;

import android.app.Application;
import android.net.ConnectivityManager;

/**
 * Tells the tabs whether the network is available.
 */
public final class NetworkMonitor {
    public final ConnectivityManager connectivityManager;
    public final Application application;

    public NetworkMonitor(ConnectivityManager connectivityManager, Application application) {
        this.connectivityManager = connectivityManager;
        this.application = application;
    }
}
