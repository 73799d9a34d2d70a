package app.inject;

/** Marks the components' package-private constructors; always passed as null. */
public final class ComponentMarker {
}
