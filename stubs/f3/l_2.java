// Stand-in for the Google Mobile Ads SDK (not served on any registry here): MobileAds; initialize does nothing, as no ad service exists.
package f3;

import android.content.Context;

import app.init.InitListener;

public final class l_2 {
    public static void a(Context context, InitListener listener) {
    }
}
