// Stand-in for Firebase Crashlytics internals (not served on any registry here): a report that was sent.
package crash;

import java.io.File;

public interface SentReport {
    String sessionId();

    File file();
}
