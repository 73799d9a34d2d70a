package logging;

import android.util.Log;

public class FirebaseLogger implements LogSink {
    @Override // logging.LogSink
    public void log(LogMessage logMessage) {
        // Level 3 is Log.DEBUG for this tag.
        Log.isLoggable("FirebaseCrashlytics", 3);
    }
}
