// Stand-in for the Firebase datatransport runtime internals (the code reads members that its served artifact keeps private): a payload encoding.
package r2;

public final class a_2 {
}
