// Stand-in for the Google measurement SDK internals (not served on any registry here): the
// package whose resources hold the app's settings.
package w4;

import android.content.Context;

public final class l4_2 {
    public static String a(Context context) {
        return context.getPackageName();
    }
}
