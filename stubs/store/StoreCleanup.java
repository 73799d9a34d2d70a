// Stand-in for the Firebase datatransport runtime internals (the code reads members that its served artifact keeps private): a clean-up inside the store's critical section.
package store;

public interface StoreCleanup {
    Object clean();
}
