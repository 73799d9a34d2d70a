// Stand-in for the Firebase datatransport runtime internals (the code reads members that its served artifact keeps private): the synchronization guard and its critical section.
package c3;

import guard.Guard;

public interface b_2 {
    interface a_2 extends Guard.Section {
    }
}
