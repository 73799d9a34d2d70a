// Stand-in for Firebase Crashlytics internals (not served on any registry here): the crash report uploader.
package crash;

public final class ReportUploader {
}
