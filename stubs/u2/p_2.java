// Stand-in for the Firebase datatransport runtime internals (the code reads members that its served artifact keeps private): a transport context.
package u2;

public class p_2 {
}
