// Stand-in for the Google Mobile Ads SDK (not served on any registry here): InterstitialAd; load answers "no fill" at once.
package o3;

import android.content.Context;

public abstract class a_2 {
    public static void a(Context context, String adUnitId, f3.e_2 request, b_2 callback) {
        callback.a(new f3.j_2());
    }
}
