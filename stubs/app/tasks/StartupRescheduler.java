// Stand-in for the Firebase datatransport runtime internals (the code reads members that its served artifact keeps private): the work initializer, which hands the stored records back to its scheduler.
package app.tasks;

import events.EventRecord;

import store.EventStore;

public final class StartupRescheduler {
    public EventStore store;
    public Scheduler scheduler;

    public interface Scheduler {
        void schedule(EventRecord record, int attempt);
    }
}
