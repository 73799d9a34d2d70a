// Stand-in for Firebase Crashlytics internals (not served on any registry here): a log handler.
package logging;

public interface LogSink {
    void log(LogMessage message);
}
