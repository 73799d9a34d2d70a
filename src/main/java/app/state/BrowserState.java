package app.state;

/**
 * Handed to outside callers only; nothing in the tree calls it.
 */
public final class BrowserState {
}
