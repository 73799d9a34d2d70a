package app.defaults;

/**
 * Handed to the history and downloads page builders.
 */
public final class ClientFactory {
}
