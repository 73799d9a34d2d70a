// Stand-in for the Google Mobile Ads SDK (not served on any registry here): its logger, under the name the code calls.
package app.ads;

import android.util.Log;

public final class v0_2 {
    public static void e(String message) {
        Log.e("Ads", message);
    }

    public static void i(String message, Throwable error) {
        Log.i("Ads", message, error);
    }
}
