// Stand-in for the Google measurement SDK internals (not served on any registry here): the
// package whose resources hold the app's settings.
package measurement;

import android.content.Context;

public final class ResourcePackage {
    public static String of(Context context) {
        return context.getPackageName();
    }
}
