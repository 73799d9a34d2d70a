// Stand-in for the Firebase datatransport CCT backend internals (its members are private in the served artifact): its log helper, on android.util.Log.
package util;

import android.util.Log;

public final class Logging {
    public static void debug(String tag, String message, Object arg) {
        if (isDebugEnabled(tag)) {
            Log.d(tag, String.format(message, arg));
        }
    }

    public static void error(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }

    public static boolean isDebugEnabled(String tag) {
        return Log.isLoggable(tag, Log.DEBUG);
    }
}
