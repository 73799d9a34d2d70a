// Stand-in for the Firebase datatransport runtime internals (the code reads members that its served artifact keeps private): a stored event with its id and record.
package store;

import events.EventRecord;
import events.TransportEvent;

public final class PersistedEvent {
    private final long id;
    private final EventRecord record;
    private final TransportEvent event;

    public PersistedEvent(long id, EventRecord record, TransportEvent event) {
        this.id = id;
        this.record = record;
        this.event = event;
    }

    public long id() {
        return id;
    }

    public TransportEvent event() {
        return event;
    }

    public EventRecord record() {
        return record;
    }
}
