// Stand-in for the Firebase datatransport runtime internals (the code reads members that its served artifact keeps private): a stored event with its id and context.
package b3;

public final class b_2 extends i_2 {
    private final long id;
    private final u2.p_2 context;
    private final u2.l_2 event;

    public b_2(long id, u2.p_2 context, u2.l_2 event) {
        this.id = id;
        this.context = context;
        this.event = event;
    }

    @Override
    public long b() {
        return id;
    }

    @Override
    public u2.l_2 a() {
        return event;
    }

    @Override
    public u2.p_2 c() {
        return context;
    }
}
