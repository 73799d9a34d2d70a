// Stand-in for firebase-components internals (the code reads members that its served artifact keeps private): a set of providers whose values fill values once resolved.
package components;

import java.util.HashSet;
import java.util.Set;

public final class LazySet {
    public final Set providers = new HashSet();
    public Set values;
}
