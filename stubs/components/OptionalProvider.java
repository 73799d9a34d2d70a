// Stand-in for firebase-components internals (the code reads members that its served artifact keeps private): an optional provider.
package components;

public final class OptionalProvider {
    public static int initialized;
}
