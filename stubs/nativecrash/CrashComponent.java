// Stand-in for Firebase Crashlytics internals (not served on any registry here): the native crash component.
package nativecrash;

public interface CrashComponent {
}
