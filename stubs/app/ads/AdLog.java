// Stand-in for the Google Mobile Ads SDK (not served on any registry here): its logger.
package app.ads;

import android.util.Log;

public final class AdLog {
    public static void debug(String message) {
        Log.d("Ads", message);
    }

    public static void error(String message) {
        Log.e("Ads", message);
    }

    public static void info(String message, Throwable error) {
        Log.i("Ads", message, error);
    }
}
