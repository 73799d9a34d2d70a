// Stand-in for the Firebase datatransport runtime internals (the code reads members that its served artifact keeps private): the synchronization guard and its critical section.
package guard;

public interface Guard {
    interface Section {
        Object execute();
    }
}
