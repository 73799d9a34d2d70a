// Stand-in for firebase-components internals (the code reads members that its served artifact keeps private): the component runtime.
package b6;

public final class k_2 {
    public static int g;
}
