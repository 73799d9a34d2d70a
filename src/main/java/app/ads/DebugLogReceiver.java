/*
 * Reacts to each broadcast it receives by clearing NetworkLogger's initialized and enabled flags
 * while holding NetworkLogger.lock, then refreshing DebugSettings from the receiving context.
 */
package app.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import adsdk.NetworkLogger;

import util.DebugSettings;

public final class DebugLogReceiver
extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // Both flags are reset inside one lock so code synchronizing on the same lock never sees
        // one reset without the other.
        synchronized (NetworkLogger.lock) {
            NetworkLogger.initialized = false;
            NetworkLogger.enabled = false;
            AdLog.debug("Ad debug logging enablement is out of date.");
        }
        DebugSettings.refresh(context);
    }
}
