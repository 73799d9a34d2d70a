// Stand-in for the Firebase datatransport runtime internals (the code reads members that its served artifact keeps private): an event and its builder.
package u2;

public interface l_2 {
    a_2 j();

    interface a_2 {
        a_2 a(String name, String value);

        l_2 b();
    }
}
