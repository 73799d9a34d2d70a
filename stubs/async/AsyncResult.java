// Stand-in for Firebase Crashlytics internals (not served on any registry here): the outcome of a background task.
package async;

public interface AsyncResult {
    boolean succeeded();

    Object result();

    Exception failure();
}
