/*
 * Turns connectivity broadcasts into an Observable. Each subscription registers its own
 * BroadcastReceiver for CONNECTIVITY_ACTION and forwards every Intent it receives.
 * DispatchingCallback then maps each Intent to the emitted Boolean.
 */
package app.connectivity;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import io.reactivex.rxjava3.core.Observable;

import talrilor.DispatchingCallback;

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

    /**
     * Whether the network is available, at each connectivity change; the receiver is registered
     * while a subscriber listens.
     */
    @SuppressWarnings("unchecked")
    public Observable<Boolean> connectivity() {
        // The Observable is lazy: no receiver exists until someone subscribes, and two subscribers
        // mean two registered receivers.
        return Observable.<Intent>create(emitter -> {
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    emitter.onNext(intent);
                }
            };
            application.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            // Disposing the subscription unregisters the receiver; without this, the Application
            // would keep delivering broadcasts to an emitter nobody listens to.
            emitter.setCancellable(() -> application.unregisterReceiver(receiver));
        }).map(new DispatchingCallback(this));
    }
}
