// Stand-in for firebase-components internals (the code reads members that its served artifact keeps private): the component runtime.
package components;

public final class ComponentRuntime {
    public static int initialized;
}
