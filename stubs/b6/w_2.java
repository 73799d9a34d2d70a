// Stand-in for firebase-components internals (the code reads members that its served artifact keeps private): an optional provider.
package b6;

public final class w_2 {
    public static int c;
}
