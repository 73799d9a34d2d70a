/*
 * The logging call takes only a tag and a message, with no level.
 */
package app.proxy;

/**
 * The app's logger.
 */
public interface ProxyConfig {
    void log(String tag, String message);
}
