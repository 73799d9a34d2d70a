/*
 * Implements the log sink with one debug-level loggability query on a fixed tag.
 */
package logging;

import android.util.Log;

public class FirebaseLogger implements LogSink {
    @Override // logging.LogSink
    public void log(LogMessage logMessage) {
        Log.isLoggable("FirebaseCrashlytics", Log.DEBUG);
    }
}
