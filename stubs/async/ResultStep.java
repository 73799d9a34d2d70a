// Stand-in for Firebase Crashlytics internals (not served on any registry here): a step run on a task's outcome.
package async;

public interface ResultStep {
    Object onResult(AsyncResult result);
}
