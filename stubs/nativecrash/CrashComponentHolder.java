// Stand-in for Firebase Crashlytics internals (not served on any registry here): holds the native crash component once it arrives.
package nativecrash;

import java.util.concurrent.atomic.AtomicReference;

public final class CrashComponentHolder {
    public final AtomicReference<CrashComponent> component = new AtomicReference<>();
}
