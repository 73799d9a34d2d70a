package app.presentation;

/**
 * The page loader that loads nothing.
 */
public final class Presenter {
}
