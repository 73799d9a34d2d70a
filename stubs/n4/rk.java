// Stand-in for the Google Mobile Ads SDK (not served on any registry here): the remote call that creates an app open ad manager; it makes a local one.
package n4;

import android.content.Context;

import com.google.android.gms.internal.ads.zzbfi;

public final class rk {
    public rk(Object creator, Context context, zzbfi adSize, String adUnitId, yw options, int format) {
    }

    public Object d(Context context, boolean remote) {
        return new tl();
    }
}
