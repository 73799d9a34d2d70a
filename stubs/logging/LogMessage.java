// Stand-in for Firebase Crashlytics internals (not served on any registry here): a log entry.
package logging;

public interface LogMessage {
}
