// Stand-in for the Firebase datatransport runtime internals (the code reads members that its served artifact keeps private): the uploader's event store (c) and work scheduler (d).
package app.tasks;

import u2.p_2;

public final class l_2 {
    public Store c;
    public Scheduler d;

    public interface Store {
        void h(Iterable events);

        Object j(p_2 context);

        Object S(p_2 context);
    }

    public interface Scheduler {
        void a(p_2 context, int attempt);
    }
}
