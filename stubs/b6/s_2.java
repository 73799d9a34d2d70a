// Stand-in for firebase-components internals (the code reads members that its served artifact keeps private): a set of providers (a) whose values fill b once resolved.
package b6;

import java.util.HashSet;
import java.util.Set;

public final class s_2 {
    public final Set a = new HashSet();
    public Set b;
}
