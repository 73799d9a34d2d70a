// Stand-in for the Firebase datatransport runtime internals (the code reads members that its served artifact keeps private): the store's lock object.
package persistence;

public final class StoreLock {
}
