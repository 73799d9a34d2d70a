// Stand-in for the Google Mobile Ads SDK (not served on any registry here): re-reads its debug settings; none are kept.
package util;

import android.content.Context;

public final class DebugSettings {
    public static void refresh(Context context) {
    }
}
