// Stand-in for the Firebase datatransport runtime internals (the code reads members that its served artifact keeps private): a stored record.
package events;

public class EventRecord {
}
