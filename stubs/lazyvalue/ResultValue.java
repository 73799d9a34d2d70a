// Stand-in for Firebase Crashlytics internals (not served on any registry here): a value that has arrived.
package lazyvalue;

public interface ResultValue {
    Object get();
}
