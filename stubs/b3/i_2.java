// Stand-in for the Firebase datatransport runtime internals (the code reads members that its served artifact keeps private): a stored event.
package b3;

public abstract class i_2 {
    public abstract long b();

    public abstract u2.l_2 a();

    public abstract u2.p_2 c();
}
