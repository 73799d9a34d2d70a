// Stand-in for the Google measurement SDK internals (not served on any registry here): the upload service.
// It keeps its state in fields; scheduling and logging are no-ops.
package measurement;

import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class MeasurementService {
    public MeasurementDatabase database;
    public NetworkChecker network;
    public List pendingRowIds;
    public List skippedRowIds;
    public long retryTime;
    public long uploadDisabledTime;
    public boolean uploading;
    public final Prefs prefs = new Prefs();
    private final Scheduler scheduler = new Scheduler();
    private final Clock clock = new Clock();
    private final Log log = new Log();

    public static void ensureInitialized(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public Scheduler getScheduler() {
        return scheduler;
    }

    public Clock getClock() {
        return clock;
    }

    public Log getLog() {
        return log;
    }

    public void checkInitialized() {
    }

    public void scheduleNextUpload() {
    }

    public boolean hasPendingUploads() {
        return false;
    }

    public void startUpload() {
    }

    public void onUploadFinished() {
    }

    public static final class Prefs {
        public final AtomicLong lastSuccessfulUpload = new AtomicLong();
        public final AtomicLong lastFailedUpload = new AtomicLong();
        public final AtomicLong lastServerBackoff = new AtomicLong();
    }

    public static final class Scheduler {
        public void checkOnWorkerThread() {
        }
    }

    public static final class Clock {
        public long currentTimeMillis() {
            return System.currentTimeMillis();
        }

        public long elapsedRealtime() {
            return android.os.SystemClock.elapsedRealtime();
        }
    }

    public static final class Log {
        public final Channel verbose = new Channel();
        public final Channel error = new Channel();
    }

    public static final class Channel {
        public void log(String message, Object... args) {
        }
    }
}
