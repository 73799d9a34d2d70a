// Stand-in for the Firebase datatransport runtime internals (the code reads members that its served artifact keeps private): the event store.
package store;

import events.EventRecord;

import persistence.StoreLock;

public interface EventStore {
    StoreLock STORE_LOCK = new StoreLock();

    int cleanUp();

    Iterable<EventRecord> loadRecords();

    final class Attribute {
        public final String name;
        public final String value;
        public final Object extra;

        public Attribute(String name, String value, Object extra) {
            this.name = name;
            this.value = value;
            this.extra = extra;
        }
    }

    interface Transform {
        Object apply(Object input);
    }
}
