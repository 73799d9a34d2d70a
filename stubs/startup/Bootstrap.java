// Stand-in for an unidentified third-party library's start-up call (one static call; nothing reads
// a result). It does nothing.
package startup;

import android.content.Context;

public final class Bootstrap {
    public static void init(Context context) {
    }
}
