// Stand-in for firebase-components internals (the code reads members that its served artifact keeps private): a provider of a value.
package x6;

import lazyvalue.ResultValue;

public interface b_2 extends ResultValue {
}
