/*
 * Reads the current wall-clock time in milliseconds since the epoch.
 */
package time;

/** The wall clock the ad managers time their ads with. */
public final class Clock {
    public static long now() {
        return System.currentTimeMillis();
    }
}
