// Stand-in for Firebase Crashlytics internals (not served on any registry here): a value that arrives later, and its listener.
package lazyvalue;

public interface LazyValue {
    interface Listener {
        void onAvailable(ResultValue value);
    }
}
