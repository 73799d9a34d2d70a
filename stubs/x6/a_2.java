// Stand-in for firebase-components internals (the code reads members that its served artifact keeps private): a deferred value and its handler.
package x6;

public interface a_2 {
    interface a_3 {
        void d(b_2 provider);
    }
}
