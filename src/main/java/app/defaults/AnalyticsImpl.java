package app.defaults;

/**
 * Handed to the bookmark page builder.
 */
public final class AnalyticsImpl {
}
