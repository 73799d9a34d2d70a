// Stand-in for the Firebase datatransport runtime internals (the code reads members that its served artifact keeps private): the uploader's event store and work scheduler.
package app.tasks;

import store.EventStore;

public final class Uploader {
    public EventStore store;
    public StartupRescheduler.Scheduler scheduler;
}
