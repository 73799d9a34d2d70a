// Stand-in for the Google measurement SDK internals (not served on any registry here): a lazily read value.
package config;

public interface ValueSource {
    Object fetch();
}
