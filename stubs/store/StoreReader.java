// Stand-in for the Firebase datatransport runtime internals (the code reads members that its served artifact keeps private): a read inside the store's critical section.
package store;

public interface StoreReader {
    Object read();
}
