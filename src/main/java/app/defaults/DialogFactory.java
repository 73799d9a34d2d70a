package app.defaults;

/**
 * Handed to the dialog page builder.
 */
public final class DialogFactory {
}
