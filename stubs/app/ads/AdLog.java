// Stand-in for the Google Mobile Ads SDK (not served on any registry here): its logger.
package app.ads;

import android.util.Log;

public final class AdLog {
    public static void debug(String message) {
        Log.d("Ads", message);
    }
}
