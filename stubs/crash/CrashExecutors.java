// Stand-in for Firebase Crashlytics internals (not served on any registry here): the executor its background steps run on.
package crash;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class CrashExecutors {
    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
}
