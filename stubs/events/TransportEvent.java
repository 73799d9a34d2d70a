// Stand-in for the Firebase datatransport runtime internals (the code reads members that its served artifact keeps private): an event and its builder.
package events;

public interface TransportEvent {
    Builder toBuilder();

    interface Builder {
        Builder addMetadata(String name, String value);

        TransportEvent build();
    }
}
